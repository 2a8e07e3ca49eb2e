/*
 * Starts an FTP upload on a new thread and returns an empty string at once, without waiting for or
 * reporting the result.
 */
package com.quatetia.ftp;

/** FTP */
public final class FtpUploader {
  /**
   *
   * @param filePath dir路径
   * @param fileName 文件名
   */
  public static String upload(String host, String username, String password, String remote, String date, String filePath, String fileName) {

    FtpUploadTask uploadTask =
        new FtpUploadTask(host, username, password, remote, date, filePath, fileName);
    uploadTask.start();

    return "";
  }
}
