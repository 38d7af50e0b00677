/*
 * Writes one info line per SDK method the game calls, tagged GYYX_SDK_METHOD and starting with
 * "game called ". It holds no state and sends nothing over the network.
 */
package cn.mividor.extension.util;

import android.app.Activity;

import java.util.Arrays;

/**
 * 记录游戏调用了SDK的哪些方法
 */
public class MethodLogUtil {

	private static void log(String method) {
		LogUtil.i("GYYX_SDK_METHOD", "game called " + method);
	}

	public static void init(Activity activity, String config) {
		// Includes the activity's class name and the config text.
		log("init " + activity.getClass().getName() + " config=" + config);
	}

	public static void login() {
		log("login");
	}

	public static void logout() {
		log("logout");
	}

	public static void exit(boolean done) {
		log("exit " + done);
	}

	public static void newIntent() {
		log("newIntent");
	}

	public static void activityResult() {
		log("activityResult");
	}

	public static void showUserCenter() {
		log("showUserCenter");
	}

	public static void recharge() {
		log("recharge");
	}

	public static void share() {
		log("share");
	}

	public static void postEnterGameLog() {
		log("postEnterGameLog");
	}

	public static void postUserLevelUpGameLog() {
		log("postUserLevelUpGameLog");
	}

	public static void hasMethods(String[] methods) {
		// Arrays.toString renders {"logout","share"} as "[logout, share]" and a null array as
		// "null".
		log("hasMethods " + Arrays.toString(methods));
	}

	public static void resume() {
		log("resume");
	}

	public static void pause() {
		log("pause");
	}

	public static void destory() {
		log("destory");
	}

	public static void stop() {
		log("stop");
	}

	public static void restart() {
		log("restart");
	}

	public static void start() {
		log("start");
	}

	public static void postUpdatedGameLog() {
		log("postUpdatedGameLog");
	}

	public static void postUpdatingGameLog() {
		log("postUpdatingGameLog");
	}

	public static void checkUpdate() {
		log("checkUpdate");
	}

	public static void addictionPrevention() {
		log("addictionPrevention");
	}

	public static void realNameRegister() {
		log("realNameRegister");
	}

	public static void getExtendMessage(String agreement, int modelId) {
		// Only modelId goes into the line.
		log("getExtendMessage " + modelId);
	}
}
