// Stand-in for the virtual-app engine's APK ABI check (com.cyriria.mutil.core, not served).
package com.cyriria.mutil.core.assistant.compat;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads which CPU ABIs an APK carries native code for (its "lib/&lt;abi&gt;/" folders) and says
 * whether that fits a 64-bit or a 32-bit process. An APK without native code fits both.
 */
public final class WxCompat {

    private static final Set<String> ABI_64 = new HashSet<>(Arrays.asList("arm64-v8a", "x86_64", "mips64"));
    private static final Set<String> ABI_32 = new HashSet<>(Arrays.asList("armeabi-v7a", "armeabi", "x86", "mips"));

    private WxCompat() {
    }

    /** The ABI names found under lib/ in the APK; empty when it has none or can't be read. */
    public static Set<String> readSignatures(String apkPath) {
        if (apkPath == null) {
            return Collections.emptySet();
        }
        Set<String> abis = new TreeSet<>();
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("lib/")) {
                    int slash = name.indexOf('/', 4);
                    if (slash > 4) {
                        abis.add(name.substring(4, slash));
                    }
                }
            }
        } catch (IOException e) {
            return Collections.emptySet();
        }
        return abis;
    }

    public static boolean contains64(Set<String> abis) {
        return abis.isEmpty() || !Collections.disjoint(abis, ABI_64);
    }

    public static boolean contains32(Set<String> abis) {
        return abis.isEmpty() || !Collections.disjoint(abis, ABI_32);
    }
}
