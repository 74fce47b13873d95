package com.obmebex.sdkall.sdk.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obmebex.sdkall.sdk.entity.AppInfo;
import com.obmebex.sdkall.sdk.entity.ChatMessage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    private final static String CLASS_NAME = FileUtils.class.getSimpleName();

    /**
     * root of files
     */
    private static File mRootDir;

    static {
        // Runs once when the class loads. If storage is not mounted at that point, mRootDir stays
        // null, and each getter below retries initDirectory on first use.
        initDirectory();
    }

    /**
     * The private constructor makes sure that this class is never
     * instantiated from outside.
     *
     * <pre>
     *    1. 隐藏构造方法，防止被实例化;
     *    2. 私有构造方法，防止被实例化;
     * </pre>
     */
    private FileUtils() {

    }

    /**
     * Creates a txt file in the given directory if it does not exist yet.
     * @param tmp      The directory
     * @param filename The name of the file without extension
     * @return The path of txt file
     *
     * <pre>
     *    1. 创建文件;
     *    2. 参数说明；
     *       tmp        文件夹路径;
     *       filename   文件的名字.
     * </pre>
     */
    public static String createFile(String tmp, String filename) {
        File tmpFile;
        // The ".txt" extension is always appended, so filename must not include it. Passing "7"
        // produces tmp/7.txt.
        String filepath = tmp + File.separator + filename + ".txt";
        tmpFile = new File(filepath);
        if (!tmpFile.exists()) {
            try {
                // Creation failures are only printed in debug builds. The path is returned whether
                // or not the file now exists.
                tmpFile.createNewFile();
            } catch (IOException e) {
                if (Logger.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return filepath;
    }

    /**
     * Creates the cache directory of the package and a txt file in it.
     * @param folder -   Name of the txt file
     * @return The path of the txt file, or null if the directory could not be created
     *
     * <pre>
     *    1. 创建目录并在其中创建txt文件;
     *    2. 参数说明；
     *       folder  文件的名字;
     *       activity 上下文;
     * </pre>
     */
    public static String createSDCardDir(String folder, Activity activity) {
        String tmp;
        String packageName = activity.getPackageName();
        // Fallback path used when external storage is not mounted. The mounted branch replaces it
        // with <storage>/xxwan/cache/<packageName>.
        tmp = "/data/data/" + packageName;
        // 创建sd card卡
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // sd卡存在,得到sd卡的目录
            tmp = Environment.getExternalStorageDirectory().getPath();
            tmp = tmp + File.separator + DOWNLOAD_DIR + File.separator + CACHE_DIR + File.separator
                    + packageName;
        }
        File file = new File(tmp);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Covers both a failed mkdirs and an existing plain file at this path. In either case no
        // txt file is created and null is returned.
        if (!file.isDirectory()) {
            return null;
        }
        return createFile(tmp, folder);
    }

    /**
     * Gets the file of collection picture.
     * @param apkUrl The url of picture
     * @return The file of picture
     *
     * <pre>
     *    1. 获取收藏图片的file;
     *    2. 参数说明；
     *       apkUrl   图片的url
     * </pre>
     */
    public static File getCollectionPictureFile(String apkUrl) {

        File apkFile = null;
        if (isMounted() && apkUrl != null) {

            if (mRootDir == null) {
                initDirectory();
                if (mRootDir == null) {
                    return apkFile;
                }
            }

            File file = new File(mRootDir, CACHE_DIR);
            if (!file.exists() || file.isFile()) {
                if (!file.mkdir()) {
                    return apkFile;
                }
            }

            // file:sdcard/xxwan/cache
            String[] strs = apkUrl.split("/");
            if (strs != null && strs.length != 0) {
                String apkname = strs[strs.length - 1];
                apkFile = new File(file, apkname + "");
            }
        }
        return apkFile;
    }

    /**
     *
     * <pre>
     *    1. 保存特定apk icon的文件;
     *    2. 参数说明；
     *       appId   应用id
     *       apkUrl  icon的url
     * </pre>
     */
    public static File getIconSavedFile(int appId, String apkUrl) {

        File apkFile = null;
        if (isMounted() && apkUrl != null) {

            if (mRootDir == null) {
                initDirectory();
                if (mRootDir == null) {
                    return apkFile;
                }
            }

            // Unlike getCollectionPictureFile, this does not create the cache directory. It relies
            // on initDirectory having created it.
            File file = new File(mRootDir, CACHE_DIR);

            // lastIndexOf returns -1 when there is no slash, so start + 1 is 0 and the whole url
            // becomes the name. For app 12 and "a/b.png" the file is "_12_b.png".
            int start = apkUrl.lastIndexOf("/");
            String apkname = apkUrl.substring(start + 1);
            apkFile = new File(file, "_" + appId + "_" + apkname);

        }
        return apkFile;
    }

    /**
     * 创建cache时，会创建创建this的root目录
     * @return the root diretory
     *
     * <pre>
     *    1. 获取root目录;
     *    2. 参数说明；
     * </pre>
     */
    public static File getRootDir() {
        if (mRootDir == null) {
            initDirectory();
        }
        return mRootDir;
    }

    /**
     * Gets the file of saved apk.
     * @param apk The info of the app
     * @param apkUrl The url of apk
     * @return   The file of saved apk
     *
     * <pre>
     *    1. 保存特定apk文件;
     *    2. 参数说明；
     *       apk   应用信息
     *       apkUrl 被下载的url
     * </pre>
     */
    public static File getSavedApkFile(AppInfo apk, String apkUrl) {
        File apkFile = null;
        if (!isMounted()) {
            return apkFile;
        }

        if (mRootDir == null) {
            initDirectory();
            if (mRootDir == null) {
                return apkFile;
            }
        }

        if (apk == null || apkUrl == null) {
            return apkFile;
        }

        // Each package gets its own directory directly under the root directory.
        File file = new File(mRootDir, apk.packageName);
        if (!file.exists() || file.isFile()) {
            if (!file.mkdir()) {
                return apkFile;
            }
        }

        String[] strs = apkUrl.split("/");
        if (strs == null || strs.length == 0) {
            return apkFile;
        }

        StringBuilder apkname = new StringBuilder();
        String lastName = strs[strs.length - 1];
        // The part after the last dot is dropped and ".apk" is appended. For package p, version 3
        // and "x/app.bin" the name is "p_3_app.apk"; a last segment without a dot is kept whole.
        int dot = lastName.lastIndexOf(".");
        String name = dot < 0 ? lastName : lastName.substring(0, dot);

        apkname.append(apk.packageName).append("_").append(apk.versionCode).append("_").append(name)
                .append(".apk");
        apkFile = new File(file, apkname.toString());
        return apkFile;
    }

    /**
     *
     * <pre>
     *    get the file named after the last segment of the url in the given root
     *    rootName  目录名
     *    apkUrl    文件的url
     * </pre>
     */
    public static File getSavedApkFile(String rootName, String apkUrl) {

        File apkFile = null;
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(rootName)) {
            return apkFile;
        }

        // Returns null for urls not ending in ".apk". Apk urls get a File here, named by their
        // trimmed last segment.
        if (!apkUrl.endsWith(".apk")) {
            return apkFile;
        }

        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return apkFile;
        }

        if (mRootDir == null) {
            initDirectory();
            if (mRootDir == null) {
                return apkFile;
            }
        }

        File file = new File(mRootDir, rootName);
        if (!file.exists() || file.isFile()) {
            if (!file.mkdir()) {
                Logger.d(CLASS_NAME, "创建apk目录失败------------" + rootName + "|");
                return apkFile;
            }
        }

        String[] strs = apkUrl.split("/");
        if (strs == null || strs.length == 0) {
            return apkFile;
        }

        String lastName = strs[strs.length - 1].trim();
        apkFile = new File(file, lastName);

        return apkFile;
    }

    /**
     * Gets the text by messages.
     * @param message
     * @return  the text for messages
     *
     * <pre>
     *    1. 获取消息的text;
     *    2. 参数说明；
     *       message 消息
     * </pre>
     */
    public static String getTextFromJson(ChatMessage message) {
        // Wraps a single message in a one-element JSON array, so readFromFile parses the result
        // the same way as a list.
        JSONArray jsona = new JSONArray();
        JSONObject jsono = new JSONObject();
        try {

            jsono.put("direction", message.getDirection());
            jsono.put("userName", message.getUserName());
            jsono.put("time", message.getTime());
            jsono.put("content", message.getContent());
            // A JSONException here leaves the object partly filled, and it is still added to the
            // array.
            jsono.put("flag", message.getFlag());

        } catch (JSONException e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        }
        jsona.put(jsono);
        String writeText = jsona.toString();
        return writeText;
    }

    /**
     * Gets the text by messages.
     * @param messages
     * @return  the text for messages
     *
     * <pre>
     *    1. 获取消息集的text;
     *    2. 参数说明；
     *       messages 消息集
     * </pre>
     */
    public static String getTextFromJson(List<ChatMessage> messages) {
        JSONArray jsona = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message;
            message = messages.get(i);
            JSONObject jsono = new JSONObject();
            try {

                jsono.put("direction", message.getDirection());
                jsono.put("userName", message.getUserName());
                jsono.put("time", message.getTime());
                jsono.put("content", message.getContent());
                jsono.put("flag", message.getFlag());
                // The object is added only after every key has been put. A message that fails is
                // left out entirely.
                jsona.put(jsono);
            } catch (JSONException e) {
                if (Logger.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        String writeText = jsona.toString();
        return writeText;
    }

    /**
     *
     * <pre>
     *    当文件大小超过1M时，创建一个新文件，并删除就文件
     * @return 返回一个boolean值，判断旧文件是否删除 true为删除 false为没删除
     * </pre>
     */
    public static boolean ifCreateNewFile(int nFriendID, File file, Activity activity) {

        // step 1:判断旧文件是否大于1M，如果大于1M，创建一个新文件。
        boolean success;
        success = false;
        Long filesize = file.length();
        int size = 1024 * 1024;
        // The threshold is 1024 * 1024 = 1048576 bytes, and a file exactly at that size also
        // counts. File.length() returns 0 for a missing file, so a missing file never triggers a
        // delete.
        if (filesize >= size) {

            // step 2:删除旧文件
            success = file.delete();
            String stringFriendID = String.valueOf(nFriendID);
            // Recreates an empty txt file named after the friend id in the package cache
            // directory. That path is built independently of the file just deleted, so the two
            // match only if the caller used createSDCardDir for it.
            createSDCardDir(stringFriendID, activity);
        }
        // True only when the file was over the limit and the delete succeeded. Callers use that as
        // the signal to rewrite the content.
        return success;
    }

    /**
     * Creates the root and cache directories on the sdcard.
     */
    public static void initDirectory() {

        Logger.d(CLASS_NAME, "init director");

        if (!"mounted".equals(Environment.getExternalStorageState())) {
            Logger.d(CLASS_NAME, "sdcard not mounted---------------");
            Log.d("wy", "sdcard not mounted -----------");
            return;
        }

        // mRootDir is assigned before the mkdir attempt. If creation fails, it stays non-null and
        // later getters will not retry, even though the directory may not exist.
        mRootDir = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR);
        // A plain file with the same name fails the directory check. mkdir then fails while that
        // file remains, so the method returns early.
        if (!mRootDir.exists() || mRootDir.isFile()) {
            if (!mRootDir.mkdir()) {
                Logger.d(CLASS_NAME, "创建xxwan目录失败");
                return;
            }
        }

        File cacheDir = new File(mRootDir, CACHE_DIR);
        if (!cacheDir.exists() || cacheDir.isFile()) {
            if (!cacheDir.mkdir()) {
                Logger.d(CLASS_NAME, "创建cache目录失败");
                return;
            }
        }
    }

    public static boolean isApkFileExists(File file) {
        // Checks existence, that the entry is a regular file, and the ".apk" suffix. A null file
        // gives false.
        return file != null && file.exists() && file.isFile() && file.getName().endsWith(".apk");
    }

    /**
     *
     * <pre>
     *    判断是否存在此文件
     *    @param file
     * </pre>
     */
    public static boolean isExistFile(File file) {
        // file must not be null.
        return file.exists();
    }

    /**
     *
     * <pre>
     *    1. 判断sd卡是否挂在;
     *    2. 参数说明；
     *
     *       @return-true表示挂在   false表示没有挂在;
     * </pre>
     */
    public static boolean isMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * Reads messages from file.
     * @param filePath    The path of file
     * @param activity    The instance of Activity
     * @return            The List of messages from file
     *
     * <pre>
     *    1. 从文本中读取消息;
     *    2. 参数说明；
     *       filePath   文本的路径
     *       activity   上下文的实例
     * </pre>
     */
    public static List<ChatMessage> readFromFile(int nFriendID, String filePath, Activity activity) {

        List<ChatMessage> list;
        JSONArray jsona;
        JSONObject jsono;
        list = new ArrayList<ChatMessage>();
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                FileInputStream fis = null;
                ByteArrayOutputStream baos = null;
                try {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    fis = new FileInputStream(filePath);
                    baos = new ByteArrayOutputStream();
                    while ((len = fis.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    // Decoded as UTF-8 to match the bytes written by writeToFile. A mismatch there
                    // would garble non-ASCII content.
                    String text = new String(baos.toByteArray(), "UTF-8");
                    final int defaultShownCount = 30;
                    if (!(TextUtils.isEmpty(text))) {
                        try {
                            jsona = new JSONArray(text);
                        } catch (JSONException e) {
                            if (Logger.DEBUG) {
                                e.printStackTrace();
                            }
                            // Text that does not parse as a JSON array yields an empty list
                            // instead of an exception. Readers then see no history, and the file
                            // stays untouched unless it is over the size limit.
                            jsona = new JSONArray();
                        }
                    } else {
                        jsona = new JSONArray();
                    }
                    int length = jsona.length();
                    // Only the newest defaultShownCount (30) messages are returned. Older entries
                    // stay in the file unless ifCreateNewFile deletes it, and then only the
                    // returned ones are written back.
                    if (length > defaultShownCount) {
                        // only the last messages are kept
                        int startIndex = length - defaultShownCount;
                        // Takes the last 30 entries in file order: j runs 30..1, so the index runs
                        // startIndex..length-1. With 45 entries, startIndex is 15 and the indices
                        // are 15..44.
                        for (int j = defaultShownCount; j >= 1; j--) {
                            try {
                                jsono = jsona.getJSONObject(startIndex + (defaultShownCount - j));
                                ChatMessage message = new ChatMessage();
                                message.setDirection(jsono.getInt("direction"));
                                message.setUserName(jsono.getString("userName"));
                                message.setTime(jsono.getString("time"));
                                message.setContent(jsono.getString("content"));
                                message.setFlag(jsono.getInt("flag"));
                                list.add(message);
                            } catch (JSONException e) {
                                if (Logger.DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        for (int k = 0; k < length; k++) {
                            try {
                                jsono = jsona.getJSONObject(k);
                                ChatMessage message = new ChatMessage();
                                message.setDirection(jsono.getInt("direction"));
                                message.setUserName(jsono.getString("userName"));
                                message.setTime(jsono.getString("time"));
                                message.setContent(jsono.getString("content"));
                                message.setFlag(jsono.getInt("flag"));
                                list.add(message);
                            } catch (JSONException e) {
                                if (Logger.DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Runs after the whole file has been read into the list. Once the file is
                    // deleted, writing the list back keeps at most the last 30 messages, which
                    // shrinks a file that had reached the 1 MiB limit.
                    if (ifCreateNewFile(nFriendID, file, activity)) {
                        // 旧文件已删除,需要重新写入文件
                        writeToFile(list, filePath);
                    }
                } catch (FileNotFoundException e) {
                    if (Logger.DEBUG) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    if (Logger.DEBUG) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        if (baos != null) {
                            baos.close();
                        }
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        if (Logger.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     *
     * <pre>
     *    提示sdcard未挂在
     * </pre>
     */
    public static void toastNoMounted() {
    }

    /**
     * Writes message to file.
     * @param message The instance of ChatMessage
     * @param path    The path of file
     *
     * <pre>
     *    1. 将消息写入文件中;
     *    2. 参数说明；
     *       message 消息实例
     *       path    文件的路径
     * </pre>
     */
    public static void writeToFile(ChatMessage message, String path) {
        FileOutputStream fos;
        try {
            // FileOutputStream truncates the file, so this replaces the whole history with this
            // single message. If write throws, fos is not closed.
            fos = new FileOutputStream(path);
            String newwrite = FileUtils.getTextFromJson(message);
            fos.write(newwrite.getBytes("UTF-8"));
            fos.close();
        } catch (Exception e1) {
            if (Logger.DEBUG) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Writes messages to file.
     * @param messages The List of messages
     * @param path     The path of file
     *
     * <pre>
     *    1. 将消息集写入文件中;
     *    2. 参数说明；
     *       messages 消息集
     *       path     文件的路径
     * </pre>
     */
    public static void writeToFile(List<ChatMessage> messages, String path) {
        FileOutputStream fos;
        try {
            // Overwrites the file with the full array. This is the format readFromFile expects.
            fos = new FileOutputStream(path);
            String newwrite = FileUtils.getTextFromJson(messages);
            fos.write(newwrite.getBytes("UTF-8"));
            fos.close();
        } catch (FileNotFoundException e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * <pre>
     *    保存图片为文件
     *    @param bitmap
     *    @param filePath
     * </pre>
     */
    public void saveFile(Bitmap bitmap, File filePath) throws IOException {

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        // PNG is lossless, so the quality argument 80 has no effect on the output.
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    /**
     *
     * <pre>
     *    read stream
     *    @param inStream
     *    @return
     *    @throws Exception
     * </pre>
     */
    public byte[] readStream(InputStream inStream) throws Exception {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {

            outStream.write(buffer, 0, len);
        }
        // Also closes the caller's stream, so inStream cannot be reused after this call.
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     *
     * <pre>
     *    1. 保存图片为文件;
     *    @param inputstream
     *    @param outfile
     * </pre>
     */
    public void saveFile(InputStream inputstream, File outfile) {

        Bitmap bitmap = null;
        try {

            byte[] data = readStream(inputstream);
            // decodeByteArray returns null for data it cannot decode. saveFile then fails on the
            // null bitmap, and the catch below only prints the error.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            saveFile(bitmap, outfile);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static final String DOWNLOAD_DIR = "xxwan";
    public static final String CACHE_DIR = "cache";
}
