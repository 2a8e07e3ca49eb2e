/*
 * Shared file helpers for the firmware store: a lock object for the download record, whole-file
 * read and overwrite, per-device folder deletion, and checks of downloaded files against the
 * device folder's md5.txt. A device's folder name is the first eight characters of its MAC with
 * all whitespace removed, followed by its product id.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import com.galsaza.utils.FileUtils;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.alarm.util.StringUtils;
import com.ixbenix.util.UiLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class FirmwareFiles {

	/**
	 * DownloadLoop holds this lock while it reads the download record; code that writes that file
	 * has to hold it too for the lock to take effect.
	 */
	public static Object lockObject = new Object();

	/**
	 * Returns true only when md5.txt exists, is non-empty, and none of its listed files lies
	 * outside the folder or fails its hash; listed files that are absent are skipped rather than
	 * failed.
	 */
	public static boolean verifyMd5(final DeviceInfo device) {

		boolean retVal = false;

		String versionNoSpace = device.detail.mac.replaceAll("\\s*", "");
		String UUID = device.productId;
		// For example, the MAC "AA BB CC DD EE FF" becomes "AABBCCDDEEFF", and its first eight
		// characters "AABBCCDD" go in front of the product id; a MAC with fewer than eight
		// non-space characters throws here.
		String UUIDFolder = versionNoSpace.substring(0, 8) + UUID;
		
		File MD5File = new File(FirmwarePaths.baseDir + "/"
				+ UUIDFolder + "/md5.txt");
		if(MD5File.exists())
		{
			String content = null;
			
			byte[] md5Bytes = readFile(FirmwarePaths.baseDir + "/" + UUIDFolder + "/md5.txt");
			try {
				content = new String(md5Bytes, "UTF8");
			if(!StringUtils.isEmpty(content))
			{
				String[] lines = content.split("\n");
				for(int i=0;i<lines.length;i++)
				{
					// Each line has the form "<md5>  <name>", separated by two spaces; a line
					// without that separator, such as a trailing empty one, throws at parts[1],
					// and the catch below logs it and moves on.
					String[] parts = lines[i].split("  ");
					try
					{
						String MD5 = parts[0];
						String fileName = parts[1];
						File file=new File(FirmwarePaths.baseDir + "/"
								+ UUIDFolder + "/" + fileName);
						// A listed name such as "../x" that resolves outside the device folder
						// fails the whole check at once.
						if(!isInsideFolder(new File(FirmwarePaths.baseDir + "/" + UUIDFolder), file))
						{
							UiLog.info("md5Verify"+ " outside folder "+fileName);
							return retVal;
						}
						if(file.exists())
						{
							//文件存在校验MD5
							String MD5New = Md5Util.getFileMd5(file.getAbsolutePath());
							if(!MD5New.equals(MD5))
							{
								UiLog.info("md5Verify"+ " not equal "+file.getAbsolutePath()+"-----"+MD5New+"------"+MD5);
								return retVal;
							}
						}
					}
					catch(Exception e)
					{
						UiLog.info("md5Verify"+ " Exception e: "+e);
						MD5File.deleteOnExit();
					}
				}
				retVal=true;
			}
				
				}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return retVal;
			}
		}
		
		return retVal;
	}
	
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		// The trailing separator stops a sibling such as base/abcd from passing as inside
		// base/abc; the canonical paths have ".." and symlinks resolved first.
		String folderPath = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}

	public static void deleteFile(File file)
	{
		FileUtils.delete(file);
		UiLog.info("Exception of md5Verify"+" cause "+"deleteFile run");
	}

	public static void writeFile(String content, String filename) {
		FileWriter fw = null;

		try {
			// FileWriter without append mode replaces the whole file; I/O errors are only printed.
			fw = new FileWriter(filename);
			fw.write(content, 0, content.length());
			fw.flush();
			fw.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return;
	}

	/**
	 * Never returns null: a missing or unreadable file gives an empty array, which callers see as
	 * empty content.
	 */
	public static byte[] readFile(String fileName) {
		byte[] fileBuffer = null;

		try {
			BufferedInputStream fis = new BufferedInputStream(new FileInputStream(
					fileName));
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
			byte[] buf = new byte[1024];

			for (int n = fis.read(buf); n != -1; n = fis.read(buf)) {
				baos.write(buf, 0, n);
			}

			fis.close();
			fileBuffer = baos.toByteArray();
			baos.close();

			return fileBuffer;

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		fileBuffer = new byte[0];
		return fileBuffer;
	}
	
	public static void deleteProductFolder(final DeviceInfo device) {
		
		String versionNoSpace = device.detail.mac.replaceAll("\\s*", "");
		String UUID = device.productId;
		String productFolderLocation = versionNoSpace.substring(0, 8) + UUID;
		// Uses the same folder naming as verifyMd5, so the whole downloaded set for this device is
		// removed.
		File productFolder = new File(FirmwarePaths.baseDir + "/" + productFolderLocation + "/");
		FileUtils.delete(productFolder);
	}
}
