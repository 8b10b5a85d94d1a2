package com.ralrevik.user.main;

import android.support.v4.app.Fragment;

/**
 * A tab page of the legacy MainActivity; it has no content.
 */
public class FragmentAtStore extends Fragment {
}
