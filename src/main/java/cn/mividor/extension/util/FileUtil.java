/*
 * File helpers for the SDK's storage area: a lazily created singleton plus static methods. The
 * constructor picks external storage when it is mounted, otherwise the app cache directory, and
 * creates the GYYX_TEST/ folder there. The shared static fileDir then prefixes every name given to
 * createFile and appendContext, and getFilePath and getDownloadFilePath overwrite it. Downloads
 * are tracked by a record file in GYYX_DOWNLOAD whose first line names the finished APK:
 * recordApkIsDownloaded writes it, checkApkIsDownloaded reads it, and the two removal methods
 * clear it along with the APK and the 0.txt to 2.txt progress files.
 */
package cn.mividor.extension.util;

import android.os.Environment;
import android.os.StatFs;

import cn.mividor.extension.common.GyyxSdkBaseAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileUtil {
    private final static String FOLDERNAME = "GYYX_TEST/"; // 设置文件夹名字

    private static final String TESTFILE = "GYYX_TEST"; // 设置文件夹名字

    private static final String DOWNLOADFILE = "GYYX_DOWNLOAD"; // 设置文件夹名字

    /**
     * Built on the first getInstanse call; the static removal methods read it, so before that call
     * their progress-file deletions throw inside their try blocks and are only logged.
     */
    private static FileUtil fileUtil = null;

    /**
     * Shared base directory, set by the constructor, getFilePath and getDownloadFilePath;
     * whichever ran last decides where createFile and appendContext write.
     */
    private static String fileDir;

    private FileUtil() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            SDPATH = Environment.getExternalStorageDirectory() + "/";
        } else {
            // When storage is not mounted, GyyxSdkBaseAdapter.mContext must be set before the
            // first getInstanse call.
            SDPATH = GyyxSdkBaseAdapter.mContext.getCacheDir() + "/";
        }

        // FOLDERNAME ends with "/", so right after construction file names can be appended to
        // fileDir directly.
        fileDir = SDPATH + FOLDERNAME;
        createDIR(fileDir);
    }

    // 获取存储卡的路径
    private String SDPATH;

    public static FileUtil getInstanse() {
        if (fileUtil == null) {
            fileUtil = new FileUtil();
        }
        return fileUtil;
    }

    /**
     * 检查SD卡上文件是否存在
     */
    public boolean checkFileExists(String filepath) {
        // filepath is appended to SDPATH, which ends in "/", so it is relative to the storage
        // root, not to fileDir.
        File file = new File(SDPATH + filepath);
        return file.exists();
    }

    /**
     * 往sd卡写入文件的时候，可以调用此方法
     *
     * @param fileSize 需要多少M
     * @return true表示可以写入
     */
    public static boolean checkExternalStorageDirectoryIsUse(int fileSize) {
        // Compares whole megabytes: with 500 M free and fileSize 600, shengyu is -100 and the
        // result is false; an exact fit, with 0 left over, still returns true.
        int xianyou = (int) getExternalStorageDirectoryIsUse();
        int shengyu = xianyou - fileSize;
        if (shengyu < 0) {
            return false;
        }
        return true;
    }

    /**
     * 在SD卡iu获取主要存储的可以使用的剩余大小
     *
     * @return 返回M单位
     */
    public static long getExternalStorageDirectoryIsUse() {
        String state = Environment.getExternalStorageState();
        File path = null;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            path = Environment.getExternalStorageDirectory();
        } else {
            // Unlike getPath, the fallback here is the cache directory rather than
            // getExternalFilesDir.
            path = GyyxSdkBaseAdapter.mContext.getCacheDir();
        }
        StatFs stat = new StatFs(path.getPath());
        Long blockSize = (long) stat.getBlockSize();
        Long totalBlocks = (long) stat.getBlockCount();
        Long availableBlocks = (long) stat.getAvailableBlocks();
        android.util.Log.e("GYYX_SDK", "blockSize=" + blockSize);
        android.util.Log.e("GYYX_SDK", "totalBlocks=" + totalBlocks);
        android.util.Log.e("GYYX_SDK", "availableBlocks=" + availableBlocks);
        // Free bytes are available blocks times block size, divided down to whole megabytes:
        // 262144 blocks of 4096 bytes give 1073741824 bytes, so 1024.
        return availableBlocks * blockSize / 1024 / 1024;
    }

    /**
     * 在SD卡上创建目录
     *
     * @param dirpath
     */
    public File createDIR(String dirpath) {
        File dir = new File(dirpath);
        // mkdir creates only the last directory level and its result is not checked, so the
        // returned File may not exist.
        dir.mkdir();
        return dir;
    }

    public String getFilePath() {
        String fileDirs = getPath() + "/";
        // TESTFILE has no trailing "/", so after this call names passed to createFile and
        // appendContext need their own leading separator.
        fileDir = fileDirs + TESTFILE;
        return fileDir;
    }

    public String getDownloadFilePath() {
        String fileDirs = getPath() + "/";

        // Also replaces the shared fileDir, so afterwards createFile and appendContext write into
        // GYYX_DOWNLOAD; the removal methods call this and so reset it too.
        fileDir = fileDirs + DOWNLOADFILE;
        return fileDir;
    }

    public static String getPath() {
        String state = Environment.getExternalStorageState();
        File path = null;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            path = Environment.getExternalStorageDirectory();
        } else {
            // The fallback is the app-specific external files directory, which differs from the
            // cache directory the constructor uses.
            path = GyyxSdkBaseAdapter.mContext.getExternalFilesDir(null);
        }
        return path + "";
    }

    /**
     * 在SD卡上创建文件
     */
    public File createFile(String filepath) {
        File file = new File(fileDir + filepath);

        try {
            // createNewFile leaves an existing file untouched; failures are only logged and the
            // File is returned anyway.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public void appendContext(String fileName, String fileContext) {
        FileWriter fw = null;
        try {
            // 第二个参数true表示不覆盖原来的内容-向文本末尾追加内容
            fw = new FileWriter(fileDir + fileName, true);
            // 换行-直接写入一个换行符，这样下次追加的时候就不会跟本次写入的内容在同一行了
            fw.write(fileContext + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getFileNameByEndString(String urlStr) {
        String[] urlParts = urlStr.split("/");
        String urlEndStr = urlParts[urlParts.length - 1];
        // 如果地址中包含字符"=",就把"="后面的字符串作为文件名
        if (urlEndStr.contains("=")) {
            String[] nameParts = urlEndStr.split("=");
            urlEndStr = nameParts[nameParts.length - 1];
        }
        return urlEndStr;
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File writeStreamToSDCard(String path, String fileName,
                                    InputStream input) {
        OutputStream output = null;
        File file = null;
        try {
            // 在sd卡上创建目录
            this.createDIR(path);
            // 在sd卡路径下创建文件
            file = new File(path, fileName);
            output = new FileOutputStream(file);
            // Copies in 4 KB chunks until read returns -1; input is not closed here, so it stays
            // with the caller.
            byte[] bt = new byte[1024 * 4];
            int length = 0;
            while ((length = input.read(bt)) != -1) {
                output.write(bt, 0, length);
            }
            output.flush();
        } catch (IOException e) {
            // On a read or write error the method returns null, though a partly written file can
            // remain on disk.
            file = null;
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return file;
    }

    /**
     * The record file is GYYX_DOWNLOAD/downloadApkRecoder.txt under getPath(); its first line
     * holds the last fully downloaded APK name.
     */
    private static String apkRecordFileName = "downloadApkRecoder";

    // 是否之前完整下载过
    public static boolean checkApkIsDownloaded(String apkName) {
        boolean flag = false;
        try {
            File progressFile = new File(FileUtil.getPath() + "/"
                    + DOWNLOADFILE, apkRecordFileName + ".txt");
            if (progressFile.exists()) {
                FileInputStream fis = new FileInputStream(progressFile);
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        fis));
                String apk = br.readLine();
                fis.close();
                br.close();
                LogUtil.e("已下载的记录文件内容=" + apk);
                // True only if the first line has two or more characters and equals apkName
                // exactly; an empty file gives a null line, whose exception is caught and yields
                // false.
                if (apk.length() > 1) {
                    if (apk.equals(apkName)) {
                       return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 文件夹文件的清空
     *
     * @param path 要删除的文件名
     */
    public static void deleteAllFilesOfDir(File path) {
        // Children are deleted first because File.delete fails on a non-empty directory; a missing
        // path is a no-op.
        if (!path.exists())
            return;
        if (path.isFile()) {
            path.delete();
            return;
        }
        File[] files = path.listFiles();
        for (int i = 0; i < files.length; i++) {
            deleteAllFilesOfDir(files[i]);
        }
        path.delete();
    }

    /**
     * 记录下载的apk名字
     *
     * @param apkName 名字
     */
    public static void recordApkIsDownloaded(String apkName) {
        RandomAccessFile progressRaf;
        try {
            File progressFile = new File(FileUtil.getPath() + "/"
                    + DOWNLOADFILE, apkRecordFileName + ".txt");
            progressRaf = new RandomAccessFile(progressFile, "rwd");
            // setLength(0) truncates before writing, so the file holds only the newest name; "rwd"
            // makes each write reach the device synchronously.
            progressRaf.setLength(0);
            progressRaf.write(apkName.getBytes());
            progressRaf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除apk文件和所有下载的断点续传的文件
     *
     */
    public static void removeFlagForApkIsDownloaded() {
        // 删除下载的安装包，记录下载的文件
        File progressFile = new File(FileUtil.getPath() + "/"
                + DOWNLOADFILE, apkRecordFileName + ".txt");
        // Looks for the named APK under GYYX_TEST and deletes the record file only when its first
        // line is non-empty.
        if (progressFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(progressFile);
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        fis));
                String apk = br.readLine();
                br.close();
                if (!"".equals(apk) && apk != null) {
                    File apkFile = new File(FileUtil.getPath() + "/"
                            + TESTFILE, apk);
                    android.util.Log.e("GYYX_SDK", "安装包存在之外。。。。。。。。apkName=" + apk);
                    if (apkFile.exists()) {

                        android.util.Log.e("GYYX_SDK", "安装包存在。。。。。。。。");
                        apkFile.delete();
                        android.util.Log.e("GYYX_SDK", "删除安装包。。。。。。。。");
                    }
                    progressFile.delete();
                }
            } catch (Exception e) {
            }

        }

        // Deletes progress files 0.txt, 1.txt and 2.txt in GYYX_DOWNLOAD; getDownloadFilePath also
        // resets the shared fileDir, and each failure is only logged.
        for (int i = 0; i < 3; i++) {
            try {
                File f = new File(fileUtil.getDownloadFilePath(), i + ".txt");
                if (f.exists()) {
                    f.delete();
                }
                android.util.Log.e("GYYX_SDK", i + "文件，再次删除成功了");
            } catch (Exception e) {
                android.util.Log.e("GYYX_SDK", "删除下载进度文件时崩溃");
            }

        }
        android.util.Log.e("GYYX_SDK", apkRecordFileName + "临时文件，删除成功了");
    }

    /**
     * 移除apk文件和所有下载的断点续传的文件
     *
     */
    public static void deleteFlagForApkIsDownloaded() {
        // 删除下载的安装包，记录下载的文件
        File progressFile = new File(FileUtil.getPath() + "/"
                + DOWNLOADFILE, apkRecordFileName + ".txt");
        // Same steps as removeFlagForApkIsDownloaded, except the APK is looked for in
        // GYYX_DOWNLOAD rather than GYYX_TEST and logging goes through LogUtil.
        if (progressFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(progressFile);
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        fis));
                String apk = br.readLine();
                br.close();
                if (!"".equals(apk) && apk != null) {
                    File apkFile = new File(FileUtil.getPath() + "/"
                            + DOWNLOADFILE, apk);
                    LogUtil.e("安装包存在之外。。。。。。。。apkName=" + apk);
                    if (apkFile.exists()) {

                        LogUtil.e("安装包存在。。。。。。。。");
                        apkFile.delete();
                        LogUtil.e("删除安装包。。。。。。。。");
                    }
                    progressFile.delete();
                }
            } catch (Exception e) {
            }

        }

        for (int i = 0; i < 3; i++) {
            try {
                File f = new File(fileUtil.getDownloadFilePath(), i + ".txt");
                if (f.exists()) {
                    f.delete();
                }
                LogUtil.e(i + "文件，再次删除成功了");
            } catch (Exception e) {
                LogUtil.e("删除下载进度文件时catch了");
            }

        }
        LogUtil.e(apkRecordFileName + "临时文件，删除成功了");
    }

    /**
     * 获取文件md5签名值
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        try {
            // The whole file, from 0 to its length, is mapped read-only and digested in one go; if
            // the file could not be opened, in is null and the method returns null.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Signum 1 reads the 16-byte digest as unsigned, and %032x pads with leading zeros, so
            // a digest starting with byte 0x0a still gives 32 hex digits beginning "0a".
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
