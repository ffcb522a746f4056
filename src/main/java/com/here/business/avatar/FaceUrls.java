/*
 * Builds face image URLs on a fixed file server from an id, with an optional folder segment; the
 * two-argument getFaceUrl just delegates to getFaceUrlInFolder.
 */
package com.here.business.avatar;

public class FaceUrls {
    public static String getFaceUrl(String id) {
        // Every ".0" is removed, so an id such as "12345.0" becomes "12345".
        if (id.contains(".0")) id = id.replace(".0", "");
        return "http://file.appserver.example/face/" + id + "/face.jpg";
    }

    public static String getFaceUrl(String id, String folder) {
        return getFaceUrlInFolder(id, folder);
    }

    public static String getFaceUrlInFolder(String url, String folder) {
        if (url.contains(".0")) url = url.replace(".0", "");
        return "http://file.appserver.example/face/" + url + "/" + folder + "/face.jpg";
    }
}
