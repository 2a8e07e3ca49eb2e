/*
 * Uploads one local file to an FTP server on its own thread. run connects and logs in, creates and
 * enters the remote directory and then its subdirectory, and stores the file under its own name
 * using passive, binary transfer. IOExceptions are printed, not rethrown, so the caller never
 * learns the outcome. The finally block disconnects whether or not the upload succeeded.
 */
package com.quatetia.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

final class FtpUploadTask extends Thread {

  final String host;
  final String user;
  final String password;
  final String remoteDir;
  final String remoteSubDir;
  final String localDir;
  final String fileName;

  FtpUploadTask(String host, String username, String password, String remoteDir, String remoteSubDir,
                String localDir, String fileName) {
    this.host = host;
    this.user = username;
    this.password = password;

    this.remoteDir = remoteDir;
    this.remoteSubDir = remoteSubDir;

    this.localDir = localDir;
    this.fileName = fileName;
  }

  @Override public final void run() {
    FTPClient ftp = new FTPClient();
    try {

      ftp.connect(host);
      boolean login = ftp.login(user, password);
      int reply = ftp.getReplyCode();

      // A failed login or a non-positive reply code ends the upload here; the finally block still
      // disconnects.
      if (!login || !FTPReply.isPositiveCompletion(reply)) {

        return;
      }

      // The makeDirectory results are not checked, so a directory that already exists does not
      // stop the change into it.
      ftp.makeDirectory(remoteDir);
      ftp.changeWorkingDirectory(remoteDir);

      ftp.makeDirectory(remoteSubDir);
      ftp.changeWorkingDirectory(remoteSubDir);

      ftp.setBufferSize(10240);
      ftp.enterLocalPassiveMode();
      // Binary type sends the file's bytes without line-ending conversion.
      ftp.setFileType(FTPClient.BINARY_FILE_TYPE);

      File yourFile = new File(localDir, fileName);
      FileInputStream input = new FileInputStream(yourFile);
      ftp.storeFile(fileName, input);
      input.close();

      ftp.logout();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        ftp.disconnect();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
