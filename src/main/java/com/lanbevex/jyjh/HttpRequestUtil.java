/*
 * Sends HTTP requests and returns the response body as one string. Lines are joined without their
 * line breaks. sendGet puts the parameters in the URL, sendPost writes them as the body in the
 * platform default charset, and transport posts a UTF-8 form body with ten-second timeouts. None
 * of them throws: a failure is logged and the text read so far is returned, which is empty when
 * nothing arrived.
 */
package com.lanbevex.jyjh;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpRequestUtil {
	
	/**
	 * Log tag for sendGet and sendPost; transport logs under the exception message instead.
	 */
	private static String TAG="lylx";

	/**
     * 向指定URL发送GET方法的请求
     *
     * @param url
     * 			发送请求的 URL
     * @param param
     * 			请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return 所代表远程资源的响应结果
     */
    public static String sendGet(String url, String param) {
        // Stays empty when the request fails before any line is read, so callers get "" rather
        // than null.
        String result = "";
        BufferedReader in = null;
        try {
            String urlNameString = url + "?" + param;
            URL realUrl = new URL(urlNameString);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
            	Log.d(TAG, key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            // readLine strips line terminators, so a body "a\nb" comes back as "ab".
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
        	// For an HTTP URL an error status makes getInputStream throw, so an error reply also
        	// ends here and returns "".
        	Log.d(TAG, "\ufffd\ufffd\ufffd\ufffdGET\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3\ufffd\ufffd" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            // Closing in finally releases the reader whether or not reading succeeded; a failed
            // close is only printed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 向指定 URL 发送POST方法的请求
     *
     * @param url
     * 			发送请求的 URL
     * @param param
     * 			请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return 所代表远程资源的响应结果
     */
    public static String sendPost(String url, String param) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            // With output enabled, asking for the output stream makes this a POST; the body must
            // be written and flushed before getInputStream sends the request.
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
        	Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd POST \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3\ufffd\ufffd"+e);
            e.printStackTrace();
        }
        //使用finally块来关闭输出流、输入流
        finally{
            try{
                // The writer is closed before the reader; PrintWriter.close does not throw
                // IOException, so only the reader's close can reach this catch.
                if(out!=null){
                    out.close();
                }
                if(in!=null){
                    in.close();
                }
            }
            catch(IOException ex){
                ex.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Posts data as a form body and returns the reply with line breaks removed; a null argument or
     * any I/O failure is caught, leaving whatever was appended.
     */
    public static String transport(final String url, final String data) {
        final StringBuffer buffer = new StringBuffer();
        URL sendUrl = null;
        HttpURLConnection con = null;
        try {
            sendUrl = new URL(url);
            con = (HttpURLConnection) sendUrl.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("content-type", "application/x-www-form-urlencoded");
            // Sent as a header of its own, not as a content-type parameter; the body's bytes are
            // encoded by getBytes below.
            con.setRequestProperty("charset", "UTF-8");
            con.setDoOutput(true);
            con.setDoInput(true);
            // Both limits are 10000 ms; hitting either throws into the catch, so the result is
            // partial or empty.
            con.setReadTimeout(10000);
            con.setConnectTimeout(10000);
            OutputStream os = con.getOutputStream();
            DataOutputStream out = new DataOutputStream(os);
            out.write(data.getBytes("utf-8"));
            out.flush();
            // Closing the stream ends the body before the response is read.
            os.close();
            // Decodes the reply as UTF-8, whatever charset the server declares.
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
            String line = null;
            while((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
        } catch(Exception e) {
            Log.e(e.getMessage(), e.toString());
        } finally {
            // Releases the connection and its streams, also when writing or reading failed.
            if (con != null) {
                con.disconnect();
            }
        }
        return buffer.toString();
    }
}
