/*
 * Turns an Android Uri into a local file path string. File Uris, Uris with no scheme and Uris with
 * any other scheme use the Uri's own path, made absolute. Content Uris first ask the provider for
 * a media DATA column. If the provider has no such column, the content is copied into the app's
 * external cache directory under the display name, and the copy's path is returned. Null comes
 * back for a null Uri, an empty or null query result, or a failed copy.
 */
package com.zenvefen.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * uri路径 转换
 */

public class UriUtils {
    public static String getFileFromUri(Context context, Uri uri) {
        if (uri == null) {return null;}
        String path = null;
        String scheme = uri.getScheme();
        // A Uri with no scheme gives a null scheme, which falls through to the default path.
        switch (scheme == null ? "" : scheme) {
            case ContentResolver.SCHEME_FILE:
                File file = new File(uri.getPath());
                path = file.getAbsolutePath();
                break;
            case ContentResolver.SCHEME_CONTENT:
                path = getFilePathFromContentUri(context, uri);
                break;
            default:
                // Any unmatched scheme is treated like a file Uri, and the file is not checked for
                // existence.
                path = new File(uri.getPath()).getAbsolutePath();
                break;
        }
        return path;
    }
    private static String getFilePathFromContentUri(Context context, Uri selectedVideoUri) {
        if (selectedVideoUri == null){
            return  null;
        }
        String filePath = null;
        // DISPLAY_NAME is requested as well, so that the copy fallback has a file name when the
        // provider has no DATA column.
        String[] filePathColumn = {MediaStore.Video.Media.DATA, OpenableColumns.DISPLAY_NAME};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null,
                null, null);
        if (cursor != null) {
            try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // getColumnIndex returns -1 when the provider does not expose DATA, so the content
                // is copied instead.
                if (columnIndex > -1) {
                    filePath = cursor.getString(columnIndex);
                } else {
                    String displayName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
                    filePath = getPathFromInputStreamUri(context, selectedVideoUri, displayName);
                }
            }
            } finally {
                // Closed on every path, including an exception while reading.
                cursor.close();
            }
        }
        return filePath;
    }
    private static String getPathFromInputStreamUri(Context context, Uri uri, String displayName) {
        // A Uri with no authority has no provider to open, so no copy is attempted.
        if (uri.getAuthority()!= null){
            InputStream is = null;
            File file = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                file = createTemporalFileFrom(context, is, displayName);
                return file.getPath();
            } catch (Exception e) {
                return null;
            }finally {
                if (is!= null){
                    try {
                        is.close();
                    }catch (Exception ignored){}
                }
            }
        }
        return null;
    }
    private  static File createTemporalFileFrom(Context context, InputStream inputStream,
                                                String displayName) throws IOException {
        if (inputStream == null){return  null;}
        // The copy moves at most 8192 bytes per read.
        byte[] buff = new byte[8 * 1024];
        // 只取文件名，避免显示名中的路径跳出缓存目录
        File targetFile = new File(context.getExternalCacheDir(), new File(displayName).getName());
        // Two different Uris with the same display name share one cache file, so the later copy
        // replaces the earlier one.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // The output stream is closed even if read or write throws.
        OutputStream outStream = new FileOutputStream(targetFile);
        try {
            int read = 0;
            // read returns -1 at end of stream, and only the bytes actually read are written. A
            // final chunk of 100 bytes writes 100, not 8192.
            while ((read = inputStream.read(buff)) != -1) {
                outStream.write(buff, 0, read);
            }

            outStream.flush();
        } finally {
            try {
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The input stream stays open here; the caller closes it.
        return targetFile;
    }
}
