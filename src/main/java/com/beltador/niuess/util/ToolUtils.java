package com.beltador.niuess.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.FunctionWebViewActivity;
import com.beltador.niuess.base.BaseApplication;
import com.beltador.niuess.bean.Firmware;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.config.FlavorConfig;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide helpers: screens, dialogs, toasts, JSON, input checks, files and images.
 */
public final class ToolUtils {

    private static final Gson GSON = new Gson();

    private ToolUtils() {
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * Each map entry becomes a String extra.
     */
    public static void startActivity(Context context, Class<?> cls, Map<String, String> extras) {
        Intent intent = new Intent(context, cls);
        putExtras(intent, extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForSingle(Context context, Class<?> cls) {
        startActivityForSingle(context, cls, null);
    }

    /**
     * Leaves one instance of the screen on top: when it is already open, everything above it is
     * closed and it is brought back; otherwise it starts in a cleared task, so the screens left
     * behind (for example after signing out) are closed.
     */
    public static void startActivityForSingle(Context context, Class<?> cls, Map<String, String> extras) {
        Intent intent = new Intent(context, cls);
        putExtras(intent, extras);
        if (ActivityUtil.getInstance().contains(cls)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    private static void putExtras(Intent intent, Map<String, String> extras) {
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Shows the dialog unless it is null, already showing, or its activity is finishing.
     */
    public static void showDialog(Context context, Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Safe from any thread; the toast is shown on the main thread.
     */
    public static void shortToast(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
        }
    }

    public static View inflater(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Lays the list out linearly; orientation is RecyclerView.HORIZONTAL (0) or VERTICAL (1).
     */
    public static void initAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Lays the list out as a grid of spanCount cells across the given orientation.
     */
    public static void initAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int spanCount, int orientation) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, orientation, false));
        recyclerView.setAdapter(adapter);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing part
     * counts as 0. Returns -1 when version1 is older, 0 when equal, 1 when newer.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            long part1 = i < parts1.length ? versionPart(parts1[i]) : 0;
            long part2 = i < parts2.length ? versionPart(parts2[i]) : 0;
            if (part1 != part2) {
                return part1 < part2 ? -1 : 1;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Colours text with normalColor and turns each 《...》 part into a link in highLightColor: the
     * first opens the user agreement, the second the privacy policy (pages on the server, paths in
     * url_team_service / url_privacy_policy, *_en for other languages than Chinese).
     */
    public static SpannableStringBuilder getAgreementStringBuilder(Context context, String text, int highLightColor, int normalColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(normalColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        boolean zh = isShowZH(context);
        int[] pages = {zh ? R.string.url_team_service : R.string.url_team_service_en,
                zh ? R.string.url_privacy_policy : R.string.url_privacy_policy_en};
        int start = text.indexOf('《');
        for (int i = 0; start >= 0 && i < pages.length; i++) {
            int end = text.indexOf('》', start);
            if (end < 0) {
                break;
            }
            String url = ApiClient.getInstance(context).getBaseUrl() + context.getString(pages[i]);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, FunctionWebViewActivity.class);
                    intent.putExtra("WEB_URL", url);
                    intent.putExtra("WEB_TYPE", 200);
                    intent.putExtra("WEB_TITLE_SHOW", true);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(highLightColor);
                    ds.setUnderlineText(false);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf('《', end);
        }
        return builder;
    }

    /**
     * radii: the eight corner radii of GradientDrawable.setCornerRadii; color: "#RRGGBB" or
     * "#AARRGGBB".
     */
    public static GradientDrawable getGradientDrawable(float[] radii, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    /**
     * Returns null for empty or unparsable JSON.
     */
    public static <T> T toObject(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Parses a JSON array; empty or unparsable JSON gives an empty list.
     */
    public static <T> List<T> getDataList(String json, Class<T> cls) {
        try {
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The signed-in user as saved under USER_INFO, or null when none is saved.
     */
    public static UserInfo.Result getUserInfo() {
        return toObject(ShareUtils.getString("USER_INFO", ""), UserInfo.Result.class);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3 to 9.
     */
    public static boolean orPhoneNumber(String text) {
        return text != null && text.matches("^1[3-9]\\d{9}$");
    }

    /**
     * phoneOnly true accepts only a mobile number; false also accepts an e-mail address.
     */
    public static boolean verifyPhoneNumberOrEmail(String text, boolean phoneOnly) {
        if (orPhoneNumber(text)) {
            return true;
        }
        return !phoneOnly && text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * 6 to 16 letters and digits, with at least one of each.
     */
    public static boolean isPassword(String text) {
        return text != null && text.matches("^(?=.*\\d)(?=.*[A-Za-z])[\\dA-Za-z]{6,16}$");
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and opens the soft keyboard for it once the view is laid out.
     */
    public static void showInputMethod(Activity activity, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.post(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }

    /**
     * Whether the soft keyboard is open over the given activity.
     */
    public static boolean isShowing(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(((Activity) context).getWindow().getDecorView());
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * Whether the app currently shows Chinese.
     */
    public static boolean isShowZH(Context context) {
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * The store tab is for the China flavour shown in Chinese.
     */
    public static boolean isShowStore(Context context) {
        return "china".equals(FlavorConfig.FLAVOR) && isShowZH(context);
    }

    /**
     * Shares the page link through the system share sheet.
     */
    public static void shareStoreMessage(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String toHtmlString(InputStream inputStream) throws IOException {
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * url is a full http(s) address or the id of a file on the server's file service.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Object model = url;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            model = ApiClient.getInstance(context).getBaseUrl() + "/file/fileoperation/download?isDownload=1&fileId=" + url;
        }
        Glide.with(context).load(model).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Re-formats a date text ("1990-05-12 00:00:00", "1990-05-12" or epoch milliseconds) with
     * pattern; text that does not parse is returned unchanged.
     */
    public static String stringTimeCovertDate(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (time.matches("\\d{10,}")) {
            return format.format(new Date(Long.parseLong(time)));
        }
        try {
            // Parses from the start of the text, so a trailing time of day is ignored.
            return format.format(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    public static String formDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Folder (created if missing) that compressed images are written to.
     */
    public static String getCompressPath() {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "compress");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Folder (created if missing) that holds the downloaded firmware files.
     */
    public static String filePath(Context context) {
        File dir = new File(context.getFilesDir(), "firmware");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The files (not folders) directly inside path; empty when there are none.
     */
    public static List<File> getFileFromPath(String path) {
        List<File> files = new ArrayList<>();
        File[] entries = new File(path).listFiles();
        if (entries != null) {
            for (File entry : entries) {
                if (entry.isFile()) {
                    files.add(entry);
                }
            }
        }
        return files;
    }

    /**
     * Adds to target each item whose file name it does not hold yet, and returns target.
     */
    public static List<Firmware.Item.FirmwareItem> removeDuplicate(List<Firmware.Item.FirmwareItem> target, List<Firmware.Item.FirmwareItem> items) {
        for (Firmware.Item.FirmwareItem item : items) {
            boolean present = false;
            for (Firmware.Item.FirmwareItem kept : target) {
                if (TextUtils.equals(kept.getName(), item.getName())) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                target.add(item);
            }
        }
        return target;
    }

    /**
     * True when every item has a downloaded file of the same name.
     */
    public static boolean isDownload(List<File> files, List<Firmware.Item.FirmwareItem> items) {
        for (Firmware.Item.FirmwareItem item : items) {
            boolean found = false;
            for (File file : files) {
                if (file.getName().equals(item.getName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * A WeChat pay link ("weixin://wap/pay?...").
     */
    public static boolean isWeChatPayment(Uri uri) {
        return uri != null && uri.toString().startsWith("weixin://");
    }

    /**
     * Hands the pay link to WeChat.
     */
    public static void weChatPayment(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            shortToast(activity.getString(R.string.no_install_wx));
        }
    }

    public static boolean isWeChatAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Decodes Base64 image data, with or without a "data:image/...;base64," prefix; null when it
     * is not an image.
     */
    public static Bitmap stringToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Saves the bitmap as a JPEG in the shared pictures collection.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
