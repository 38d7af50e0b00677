/*
 * Reads the raw resource named "config" into memory, decodes it as UTF-8 JSON and wraps it. Any
 * failure, whether a missing resource, a read error or bad JSON, becomes an IllegalStateException
 * carrying the cause.
 */
package cn.mividor.extension.util;

import android.content.Context;

import cn.mividor.extension.common.GyyxConfigParameters;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class ConfigUtils {

	/**
	 * 读取res/raw/config中的游戏配置（JSON）
	 */
	public static GyyxConfigParameters refineConfigMsg(Context context) {
		try {
			InputStream in = context.getResources().openRawResource(
					context.getResources().getIdentifier("config", "raw", context.getPackageName()));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// read returns -1 at the end of the stream, which stops the loop.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			return new GyyxConfigParameters(new JSONObject(out.toString("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException("res/raw/config can't be read", e);
		}
	}
}
