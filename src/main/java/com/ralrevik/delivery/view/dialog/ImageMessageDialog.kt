/*
 * Shows a non-cancelable dialog holding a single image, which comes from either a drawable
 * resource id or a URL and is loaded with Glide. Callers chain the two setters before calling
 * show(), because show() reads them only at that moment. Tapping the image forwards the click to
 * the listener passed in and then dismisses the dialog. Since the dialog cannot be cancelled, that
 * tap is its only built-in way to close.
 */
package com.ralrevik.delivery.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.ralrevik.user.R
import kotlinx.android.synthetic.main.message_image.*

class ImageMessageDialog(context: Context, private val onClickListener: View.OnClickListener) : AlertDialog(context) {

    private var resId: Int? = null
    private var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.message_image)
        setCancelable(false)
        // The listener is wrapped rather than set directly so that every tap also dismisses the
        // dialog after the caller's handler runs.
        dialog_imageview.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@ImageMessageDialog.onClickListener.onClick(v)
                dismiss()
            }
        })
    }

    fun setImageResource(resId: Int?): ImageMessageDialog {
        this.resId = resId
        return this
    }

    fun setImagePath(url: String?): ImageMessageDialog {
        this.imageUrl = url
        return this
    }

    // The image is loaded after super.show() because the first show() runs onCreate, which
    // inflates dialog_imageview. If both sources are set, the URL request is issued second on the
    // same view and replaces the resource request.
    override fun show() {
        super.show()
        resId?.let {
            Glide.with(context).load(it).into(dialog_imageview)
        }
        imageUrl?.let {
            Glide.with(context).load(it).into(dialog_imageview)
        }
    }
}
