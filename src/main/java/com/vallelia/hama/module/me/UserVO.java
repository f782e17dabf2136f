/*
 * A plain holder that the me screens fill and read: the user bean, the avatar bitmap, and the
 * birthday, weight and height as ready-made texts.
 */
package com.vallelia.hama.module.me;

import android.graphics.Bitmap;

import com.vallelia.hama.common.bean.UserBean;

/**
 * The user as the me screens show it: the bean, the avatar and the texts in the units chosen.
 */
public class UserVO {
    public UserBean userBean;
    public Bitmap headerBitmap;
    public String birthday;
    public String weightStr;
    public String heightStr;
}
