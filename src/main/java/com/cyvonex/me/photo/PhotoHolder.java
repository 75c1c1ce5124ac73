/*
 * Mutable holder pairing a Bitmap with a Contact model; its getters and setters read and assign
 * the fields directly, without validation.
 */
package com.cyvonex.me.photo;

import android.graphics.Bitmap;

import com.cyvonex.service.amidala.protobuf.models.common.nano.Contact;

public class PhotoHolder {
	private Bitmap bitmap;
	private Contact data;
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public Contact getData() {
		return data;
	}
	public void setData(Contact data) {
		this.data = data;
	}
	
}
