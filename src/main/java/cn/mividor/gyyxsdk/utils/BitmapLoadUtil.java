package cn.mividor.gyyxsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture captcha. The service names the captcha's id in a cookie (Set-Cookie:
 * name=id); the listener gets the image and that id on the main thread, and is not called when no
 * image came.
 */
public class BitmapLoadUtil {

	public interface OnLoadImageListener {
		void onLoadImage(Bitmap bitmap, String cookie);
	}

	private BitmapLoadUtil() {
	}

	public static void onLoadImage(final OnLoadImageListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(UrlEnum.SDK_GET_PRICTURE_VERFITY.getUrl()).openConnection();
					String cookie = conn.getHeaderField("Set-Cookie");
					// Keeps the first name=value pair. "k=abc; Path=/" gives "k=abc", so the id is
					// "abc". With no cookie the id is "".
					cookie = cookie == null ? "" : cookie.split(";")[0];
					final String id = cookie.substring(cookie.indexOf('=') + 1);
					final Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
					conn.disconnect();
					if (bitmap != null) {
						// Posted to the main thread so the listener can touch views. A failure is
						// only logged, and the listener is never called.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								listener.onLoadImage(bitmap, id);
							}
						});
					}
				} catch (Exception e) {
					LOGGER.info(e);
				}
			}
		}).start();
	}
}
