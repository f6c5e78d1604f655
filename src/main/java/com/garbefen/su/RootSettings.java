package com.garbefen.su;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Superuser access: commands run in one su shell each call.
 */
public class RootSettings {

	/**
	 * True when an su binary stands in one of the PATH folders or the usual system ones.
	 */
	public static boolean isRootAvailable() {
		String path = System.getenv("PATH") + ":/system/bin:/system/xbin:/sbin";
		for (String dir : path.split(":")) {
			if (new File(dir, "su").exists()) {
				return true;
			}
		}
		return false;
	}

	public static String runCommand(String command) {
		return runCommands(new String[] { command });
	}

	/**
	 * Writes the commands to su and returns what they printed; any failure gives what was read so
	 * far.
	 */
	public static String runCommands(String[] commands) {
		StringBuffer sb = new StringBuffer();
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			for (String command : commands) {
				os.writeBytes(command + "\n");
			}
			os.writeBytes("exit\n");
			os.flush();
			InputStream ins = process.getInputStream();
			byte[] buf = new byte[2048];
			int len;
			while ((len = ins.read(buf)) > 0) {
				sb.append(new String(buf, 0, len));
			}
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
