/*
 * Fetches a URL with an HTTP GET and streams the response body into a local file. It reports the
 * outcome as an integer code instead of throwing. The code is 0 on success, 2 for a malformed URL
 * or a protocol error, and 7 for a connect timeout. Other I/O failures before the body is read
 * give 1. A target file that cannot be created or opened gives 3, a failed copy gives 5, and any
 * status other than 200 gives 6.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class FirmwareDownloader
{
	private static  File downloadFile= null;
	private static  URI uri;

		/**
		 * A missing parent directory of savePath yields 3, because only the file itself is
		 * created.
		 */
		public static  int downloadFile(String savePath, String downloadURL)
		{
			int 		result			 	= 0;
			HttpClient 	client 				= null;

			try 
			{
					
				Log.i("MUZO-UI", "文件URL创建成功："+downloadURL+"---SavePATH："+savePath); 
				uri = new URI(downloadURL);
			
			} 
			catch (URISyntaxException e) 
			{
				Log.i("MUZO-UI", "文件URL创建失败");
				e.printStackTrace();
				return 2;
			}
			String mheader= "--m\r\nContent-Type: application/octet-stream\r\n\r\n";
			
			  Log.i("MUZO-UI", "创建mheader");
			 
			mheader.getBytes();
			
			// 创建请求
			HttpGet httpRequest = null;
			httpRequest = new HttpGet(uri);
			 Log.i("MUZO-UI", "新建httpRequestBase");
			
			// 设置连接属性的参数
		
			BasicHttpParams httpParams = new BasicHttpParams();
			 Log.i("MUZO-UI", "新建httpParams");
		
			// A read timeout while waiting for the response surfaces as an IOException and returns
			// 1; a timeout during the copy loop returns 5.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
			
			 Log.i("MUZO-UI", "HttpConnectionParams设置完成");
			
			client = new DefaultHttpClient(httpParams);
			 Log.i("MUZO-UI", "新建httpClient");
			
			
			HttpResponse response=null;
			
			try 
			{
				response = client.execute(httpRequest);
			
			} 
			catch (ClientProtocolException e) 
			{
				Log.i("MUZO-UI", "response获取异常");
				
				e.printStackTrace();
				return 2;
			
			}
			catch (ConnectTimeoutException e) 
			{
				// ConnectTimeoutException is an IOException subtype, so its catch must stay ahead
				// of the IOException one for a timeout to report 7 rather than 1.
				Log.i("MUZO-UI", "response获取异常");
				e.printStackTrace();
				return 7;
				
			} 
			catch (IOException e) 
			{
				Log.i("MUZO-UI", "response获取异常");
				e.printStackTrace();
				return 1;
			
			}
			InputStream inputStream = null;
			Log.i("MUZO-UI", "从httpClient获取response成功");
			int resultCode_ = response.getStatusLine().getStatusCode();
			Log.i("MUZO-UI", "response的resultCode："+resultCode_);
			// Only a status of exactly 200 is written; any other status, including other 2xx
			// codes, returns 6 without touching the file.
			if (resultCode_ == 200) 
			{
				Log.i("MUZO-UI", "resultCode为200，准备新建文件");
				
				try 
				{
					inputStream = response.getEntity().getContent();
				} 
				catch (IllegalStateException e) 
				{
					Log.i("MUZO-UI", "InputStream创建异常");
					e.printStackTrace();
					return 1;
				} 
				catch (IOException e) 
				{
					Log.i("MUZO-UI", "InputStream创建异常");
					e.printStackTrace();
					return 1;
				}
				
				 Log.i("MUZO-UI", " 从response获取到InputStream");
				
				response.getEntity().getContentLength();
				OutputStream outputStream =null;
				File file =null;
				try 
				{
					  file= new File(savePath);
					// The FileOutputStream below truncates an existing file, so an earlier copy is
					// overwritten rather than appended to.
					if (!file.exists())
					{
						file.createNewFile();
					}
					
				} 
				catch (IOException e1) 
				{
					Log.i("MUZO-UI", "文件创建异常");
					e1.printStackTrace();
					return 3;
				
				}
				Log.i("MUZO-UI", " 新建文件成功");
				
				
				  try
				  {
					 outputStream = new FileOutputStream(file);
					
				} 
				  catch (FileNotFoundException e1) 
				  {
					  Log.i("MUZO-UI", "outputStream创建异常");
					e1.printStackTrace();
					return 3;
					
				}
				Log.i("MUZO-UI", " OutputStream建立成功");
							
	            int byteRead=0;
	            // The body is copied in chunks of at most 600 bytes.
	            byte[] buffer = new byte[600];
	            try 
	            {
	            	byteRead = inputStream.read(buffer, 0, 600);
	            	Log.i("MUZO-UI", "开始写入数据");
					// read returns -1 at the end of the stream, which ends the loop; each chunk is
					// flushed immediately after it is written.
					while (byteRead > 0)
					{
						outputStream.write(buffer,0, byteRead);
						outputStream.flush();
		
						byteRead = inputStream.read(buffer, 0, 600);
						 Log.i("MUZO-UI", "当前数据长度："+byteRead);
					}
					inputStream.close();
					outputStream.close();
					 Log.i("MUZO-UI", "写入数据完成，流关闭");
					
				} 
	            catch (IOException e) 
	            {
	            	 Log.i("MUZO-UI", "写入数据异常");
					e.printStackTrace();
					// After a copy failure, the partly written file stays on disk; the caller sees
					// only code 5.
					result = 5;
				}
			
			} else 
			{
				Log.i("MUZO-UI", "resultCode不是200");
			
				result = 6;
			}
		
		return result;
	}
	
}
