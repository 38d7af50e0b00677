/*
 * Static helpers for the share channels: encoding a bitmap to bytes, creating a channel class by
 * name, and building error bundles.
 */
package cn.mividor.extension.thirdparty.share;

import android.graphics.Bitmap;
import android.os.Bundle;

import cn.mividor.extension.util.LogUtil;

import java.io.ByteArrayOutputStream;

public class ShareUtil {

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the bytes produced.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * 反射创建分享渠道类，类不存在时返回null
	 */
	public static Object getShareObject(String className, Class<?> paramType, Object param) {
		try {
			// The class needs a public constructor taking exactly paramType. A missing class or
			// constructor, or an exception thrown inside the constructor, is logged and returned
			// as null, so callers must check for null.
			return Class.forName(className).getConstructor(paramType).newInstance(param);
		} catch (Exception e) {
			LogUtil.e("share channel " + className + " not available: " + e);
			return null;
		}
	}

	public static Bundle getShareErrorBundle(ShareContent.ShareError error) {
		Bundle bundle = new Bundle();
		// Uses err_code plus the same err_message key the share classes use in their own error
		// bundles.
		bundle.putInt("err_code", error.getErrorCode());
		bundle.putString("err_message", error.getErrorMes());
		return bundle;
	}
}
