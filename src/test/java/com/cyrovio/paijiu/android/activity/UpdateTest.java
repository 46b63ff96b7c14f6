package com.cyrovio.paijiu.android.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@Test
	public void probe() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		for (String f : new String[] {"/tmp/j5-x/app.apk", "/tmp/j5-x/other.apk", "/work/main/target/resources.ap_"}) {
			try {
				PackageInfo pi = pm.getPackageArchiveInfo(f, PackageManager.GET_SIGNATURES);
				System.out.println("PROBE " + f + " -> " + (pi == null ? null : pi.packageName + " sigs=" + (pi.signatures == null ? null : pi.signatures.length + ":" + (pi.signatures.length > 0 ? pi.signatures[0].toCharsString().substring(0, 40) : ""))));
			} catch (Throwable t) {
				System.out.println("PROBE " + f + " threw " + t);
				t.printStackTrace(System.out);
			}
		}
		try {
			Class<?> cb = Class.forName("android.content.pm.PackageManager$1");
			java.lang.reflect.Constructor<?> c = cb.getDeclaredConstructor(PackageManager.class);
			c.setAccessible(true);
			Object callback = c.newInstance(pm);
			Object parser = new com.android.internal.pm.parsing.PackageParser2(null, new android.util.DisplayMetrics(), null, (com.android.internal.pm.parsing.PackageParser2.Callback) callback);
			Object r = ((com.android.internal.pm.parsing.PackageParser2) parser).parsePackage(new java.io.File("/tmp/j5-x/app.apk"), 64 | 134217728, false);
			System.out.println("PROBE parsed " + r);
		} catch (Throwable t) {
			System.out.println("PROBE parse threw " + t);
			t.printStackTrace(System.out);
		}
		PackageInfo me = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_SIGNATURES);
		System.out.println("PROBE installed sigs=" + (me.signatures == null ? null : me.signatures.length) + " sourceDir=" + me.applicationInfo.sourceDir);
	}
}
