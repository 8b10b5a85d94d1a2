/*
 * Shows a list of saved address records as rows, each with a contact name, a phone number, a
 * composed address line and a selector. The selector is a checkbox when deleteMode is on and a
 * radio button otherwise. Clicks on the selector or the info area go through doItemSelected, which
 * passes the position to the hosting context, cast to ContactsSenderSel, and asks it to refresh.
 * The edit area copies the row's record into a UserAddressVo for the host. Because deleteMode is
 * only read while a row is bound, the host must refresh after changing it.
 */
package com.ralrevik.user.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevik.user.R;
import com.ralrevik.user.vo.UserAddressInfoVo;
import com.ralrevik.user.vo.UserAddressVo;

import java.util.List;

public class Contacts_ItemAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
    /**
     * Stores the caller's list reference, so changes the host makes to it appear once rows are
     * rebound.
     */
    private List<UserAddressInfoVo> userAddressInfoVoList;
    /**
     * Read on every bind. When true, rows show checkboxes and no confirm area. When false, rows
     * show radio buttons.
     */
    public boolean deleteMode = false;


    /**
     * Stored as the row view's tag, so a recycled row reuses these lookups instead of calling
     * findViewById again.
     */
    private static class ViewHolder {
        LinearLayout rl_item_root;
        RelativeLayout rl_select, rl_edit, rl_info , rl_confirm;
        CheckBox cb_select;
        RadioButton rb_select;
        TextView tv_contacts, tv_contacts_tel, tv_address, tv_default;
    }

    public Contacts_ItemAdapter(Context context, List<UserAddressInfoVo> userAddressInfoVoList) {
        this.context = context;
        this.userAddressInfoVoList = userAddressInfoVoList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return userAddressInfoVoList.size();
    }

    @Override
    public Object getItem(int position) {
        return userAddressInfoVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows list order rather than the record in that slot.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. A reused row already carries its
        // ViewHolder in its tag, so it only needs fresh data.
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root params are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.item_contacts, null);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setViewData(viewHolder, position);
        return convertView;
    }

    /**
     * In delete mode a selected row is unchecked and any other row is toggled with false. Outside
     * delete mode the row is toggled with true. The host then refreshes, so the rows are redrawn
     * from the updated selection. The context must be a ContactsSenderSel, or the cast throws
     * ClassCastException.
     */
    public void doItemSelected(UserAddressInfoVo userAddressInfoVo ,int position){
        if(deleteMode){
            if(userAddressInfoVo.getCurrentSelected()){
                ((ContactsSenderSel) context).doUnCheckCurrentSelect(position);
            }else{
                ((ContactsSenderSel)context).doToggleCurrentSelect(position , false);
            }
        }else{
            ((ContactsSenderSel)context).doToggleCurrentSelect(position , true);
        }
        ((ContactsSenderSel)context).refreshAdapter();
    }


    public void setViewData(final ViewHolder viewHolder , final int position){
        // Held final so the click listeners below act on the record and position of this bind, not
        // on whatever a recycled row later shows.
        final UserAddressInfoVo det = userAddressInfoVoList.get(position);

        if(deleteMode){
            viewHolder.cb_select.setChecked(det.getCurrentSelected());
            viewHolder.cb_select.setVisibility(View.VISIBLE);
            viewHolder.rb_select.setVisibility(View.GONE);
        }else{
            viewHolder.rb_select.setChecked(det.getCurrentSelected());
            viewHolder.cb_select.setVisibility(View.GONE);
            viewHolder.rb_select.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind because a recycled row would otherwise still point
        // at the record it showed before.
        viewHolder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doItemSelected(det , position);
            }
        });
        viewHolder.rb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doItemSelected(det , position);
            }
        });
        viewHolder.rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doItemSelected(det , position);
            }
        });
        viewHolder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doItemSelected(det , position);
            }
        });

        // Copies each field of the row's record into a new UserAddressVo and hands that to the
        // host to open its contact editor.
        viewHolder.rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            UserAddressVo userAddressVo = new UserAddressVo();
            userAddressVo.setAddress(det.getUserAddress());
            userAddressVo.setAddressType(det.getAddressType());
            userAddressVo.setArea(det.getUserArea());
            userAddressVo.setCity(det.getUserCity());
            userAddressVo.setId(det.getId());
            userAddressVo.setMobile(det.getUserTel());
            userAddressVo.setNation(det.getUserNational());
            userAddressVo.setProvince(det.getUserProvince());
            userAddressVo.setRealName(det.getUserName());
            userAddressVo.setToDefault(det.getDefaultAddress());
            userAddressVo.setFloor(det.getFloor());
            userAddressVo.setBuilding(det.getBuilding());
            userAddressVo.setRoom(det.getRoom());
            userAddressVo.setLandMark(det.getLandMark());
            ((ContactsSenderSel)context).doOpenContactsNew(userAddressVo);
            }
        });

        // The confirm area appears only on the selected row outside delete mode. Its listener is
        // set only in that branch, because the hidden area cannot be clicked.
        if(!deleteMode && det.getCurrentSelected()){
            viewHolder.rl_confirm.setVisibility(View.VISIBLE);
            viewHolder.rl_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ContactsSenderSel)context).doConfirmSelect();
                }
            });
        }else{
            viewHolder.rl_confirm.setVisibility(View.GONE);
        }


        viewHolder.tv_contacts.setText(det.getUserName());
        viewHolder.tv_contacts_tel.setText(det.getUserTel());

        // Each non-empty part is added in the order room, floor, building, landmark, each followed
        // by a comma. For example, room "5A", no floor, building "B" and no landmark give "5A,B,".
        // An empty record gives "".
        String fullAddress = "";
        if(!TextUtils.isEmpty(det.getRoom())){
            fullAddress += det.getRoom()+",";
        }
        if(!TextUtils.isEmpty(det.getFloor())){
            fullAddress += det.getFloor()+",";
        }
        if(!TextUtils.isEmpty(det.getBuilding())){
            fullAddress += det.getBuilding()+",";
        }
        if(!TextUtils.isEmpty(det.getLandMark())){
            fullAddress += det.getLandMark()+",";
        }
        viewHolder.tv_address.setText(fullAddress);

        setViewColor(viewHolder, position , -1);
    }

    public void setViewColor(final ViewHolder viewHolder, int position , int color){
    }

    /**
     * Sets bgcolor on this group, then recurses only into RelativeLayout and LinearLayout
     * children. Other child views, and their own children, keep their colour.
     */
    public void setChildColor(ViewGroup viewGroup , int bgcolor){
        viewGroup.setBackgroundColor(bgcolor);
        for (int idx = 0; idx < viewGroup.getChildCount(); idx++) {
            View view = viewGroup.getChildAt(idx);
            if (view instanceof RelativeLayout || view instanceof LinearLayout) {
                setChildColor((ViewGroup) view, bgcolor);
            }
        }
    }

    /**
     * Rebinds one visible row in place without refreshing the whole list. The view must come from
     * getView, so its tag holds a ViewHolder.
     */
    public void updateView(View view, int position) {
        //get view holder
        if (view == null)   return;
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        setViewData(viewHolder, position);
    }

    /**
     * Each cast must match the type of the view in item_contacts, or a ClassCastException is
     * thrown when the row is created.
     */
    public ViewHolder createViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.rl_item_root = (LinearLayout) convertView.findViewById(R.id.rl_item_root);
        viewHolder.rl_select = (RelativeLayout) convertView.findViewById(R.id.rl_select);
        viewHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
        viewHolder.rb_select = (RadioButton) convertView.findViewById(R.id.rb_select);
        viewHolder.tv_contacts = (TextView) convertView.findViewById(R.id.tv_contacts);
        viewHolder.tv_contacts_tel = (TextView) convertView.findViewById(R.id.tv_contacts_tel);
        viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        viewHolder.rl_edit = (RelativeLayout) convertView.findViewById(R.id.rl_edit);
        viewHolder.tv_default = (TextView) convertView.findViewById(R.id.tv_default);
        viewHolder.rl_info = (RelativeLayout) convertView.findViewById(R.id.rl_info);
        viewHolder.rl_confirm = (RelativeLayout) convertView.findViewById(R.id.rl_confirm);
        return viewHolder;
    }
}
