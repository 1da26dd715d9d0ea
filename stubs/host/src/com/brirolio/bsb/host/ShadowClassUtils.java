// Stand-in for a part of the phone that Robolectric lacks: on a phone, ARouter's ClassUtils lists
// the classes of a package by reading the app's dex files. Under Robolectric there is no dex, so
// this shadow lists them from the class path instead. Registered for every run in
// robolectric.properties.
package com.brirolio.bsb.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowClassUtils {

    /**
     * Ignores the context and skips subpackages, whereas ARouter's reads the dex and keeps every
     * class name prefixed by the package.
     */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String folder = packageName.replace('.', '/');
        Enumeration<URL> places = ShadowClassUtils.class.getClassLoader().getResources(folder);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                File[] files = new File(URLDecoder.decode(place.getPath(), "UTF-8")).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    addClass(classNames, packageName + "." + file.getName());
                }
            } else if ("jar".equals(place.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(folder + "/") && name.indexOf('/', folder.length() + 1) < 0) {
                            addClass(classNames, name.replace('/', '.'));
                        }
                    }
                }
            }
        }
        return classNames;
    }

    private static void addClass(Set<String> classNames, String fileName) {
        if (fileName.endsWith(".class")) {
            classNames.add(fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
