/*
 * Sends HTTP GET and POST requests with form-style parameters and hands the response text or an
 * error to a listener. getInstance returns one shared instance, and each request is built on the
 * caller's thread and then run on a shared cached thread pool. The Object-valued overloads turn
 * the values into strings and call the String overloads with no headers. Those build a parameter
 * string and open an HttpURLConnection, using SSLSocketFactoryCompat and a strict hostname check
 * for https. A 200 body is read as UTF-8 and passed to ResponseCall.doSuccess, while other status
 * codes and checked exceptions go to ResponseCall.doFail with an SdkException.
 */
package com.ralrotix.core.net;

import android.content.Context;

import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.ResourceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpUtils {

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully built
     * object.
     */
    private static volatile HttpUtils instance = null;
    //设置请求超时30秒钟
    private static final int TIMEOUT = 30000;

    //启用线程池方式pool
    static ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * The read outside the lock skips locking once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private HttpUtils() {

    }

    /**
     * Each value goes through String.valueOf, so a null value is sent as the text "null" and the
     * number 5 as "5". paramsMap itself must not be null. The copy is a HashMap, so pair order on
     * the wire follows its iteration order, not the caller's, and no headers are passed.
     */
    public void httpPost(final Context context, final String url, Map<String, Object> paramsMap,
                          final HttpCallbackListener callbackListener) {
        Map<String,String> resultMap = new HashMap<>();

        for (String key : paramsMap.keySet()) {
            resultMap.put(key,String.valueOf(paramsMap.get(key)));
        }
        httpPost(context,url,resultMap,null,callbackListener);
    }

    /**
     * Values are turned into strings with String.valueOf, as in POST. No headers are sent.
     */
    public void httpGet(final Context context, final String url, Map<String, Object> paramsMap,
                         final HttpCallbackListener callbackListener) {

        Map<String,String> resultMap = new HashMap<>();

        // paramsMap must not be null, since keySet is called on it directly.
        for (String key : paramsMap.keySet()) {

            resultMap.put(key,String.valueOf(paramsMap.get(key)));
        }

        httpGet(context,url,resultMap,null,callbackListener);
    }

    /**
     * 通过post方式访问网络返回数据
     *
     * @param callbackListener
     */
    public void httpPost(final Context context, final String url, Map<String, String> paramsMap, final Map<String, String> heaers,
                          final HttpCallbackListener callbackListener) {



        // With an empty map the plain branch leaves this empty, and the empty body is still
        // written.
        String paramsStr = "";  //参数
        StringBuilder paraBuilder = new StringBuilder();
        // The "booleanBest64" key acts as a marker. It is removed from the caller's map, so the
        // map passed in is changed, and the rest is built by RequestParamUtil. Without it, pairs
        // are joined as key=value with '&', with keys and values URL-encoded (UTF-8).
        if (paramsMap.containsKey("booleanBest64"))
        {
            paramsMap.remove("booleanBest64");
            paramsStr = RequestParamUtil.getRequestParamString(paramsMap);
        }else{
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet())
                {
                    // For {a="1 2", b="x&y"} this builds "a=1+2&b=x%26y&" before the last '&' is
                    // cut, and encoding keeps any '&' or '=' inside a value from splitting the
                    // pairs.
                    paraBuilder.append(encode(entry.getKey())).append("=")
                            .append(encode(entry.getValue())).append("&");
                }
                if (paraBuilder.length() > 0){
                    // Removes the trailing '&' left by the loop, and the length check stops an
                    // empty map from calling deleteCharAt(-1).
                    paraBuilder.deleteCharAt(paraBuilder.length() - 1);
                }
                paramsStr = paraBuilder.toString();
            }
        }

        // A final copy is needed because the anonymous Runnable captures it.
        final String finalParamsStr = paramsStr;
        LogUtils.d("final params string：" + finalParamsStr);

        // The request runs later on a pool thread, so httpPost returns before any network work,
        // and ResponseCall is called on that pool thread.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;

                BufferedReader bufferedReader = null;
                InputStream inputStream = null;
                try {
                    // The URL is built inside try, so a malformed url reaches the
                    // MalformedURLException branch and the listener instead of being thrown to the
                    // caller.
                    URL realUrl = new URL(url);

                    // For https, the connection gets SSLSocketFactoryCompat and the strict
                    // hostname verifier. Timeouts and input/output are set on both branches.
                    if ("https".equalsIgnoreCase(realUrl.getProtocol())) {
                        httpURLConnection = (HttpsURLConnection) realUrl.openConnection();
                        ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(new SSLSocketFactoryCompat());
                        ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                        httpURLConnection.setConnectTimeout(TIMEOUT);//连接超时时间
                        httpURLConnection.setReadTimeout(TIMEOUT);//读取数据超市时间
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setDoOutput(true);
                    } else {
                        httpURLConnection = (HttpURLConnection) realUrl.openConnection();
                        httpURLConnection.setConnectTimeout(TIMEOUT);//连接超时时间
                        httpURLConnection.setReadTimeout(TIMEOUT);//读取数据超市时间
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setDoOutput(true);
                    }
                    // Headers are set before getOutputStream opens the connection, because setting
                    // request properties after the connection is open throws
                    // IllegalStateException.
                    httpURLConnection.setRequestMethod("POST");
                    if (heaers != null) {
                        for (String key : heaers.keySet()) {
                            httpURLConnection.setRequestProperty(key, heaers.get(key));
                        }
                    }
                    // PrintWriter uses the platform default charset, but in the plain branch the
                    // body is already URL-encoded ASCII, so the charset does not change its bytes.
                    // Closing it ends the body before the response is read.
                    PrintWriter pw = new PrintWriter(httpURLConnection.getOutputStream());
                    pw.write(finalParamsStr);
                    pw.flush();
                    pw.close();
                    LogUtils.d("start .. .. .. .. .. .. .. .. .. ..");
                    LogUtils.d("request url: " + realUrl);
                    LogUtils.d("request httpUrlConnection: " + httpURLConnection);
                    // This first getResponseCode call sends the request and reads the status line,
                    // and the call below returns the same stored code.
                    LogUtils.d("request code: " + httpURLConnection.getResponseCode());
                    // Only 200 counts as success. Any other status, including other 2xx codes such
                    // as 204, goes to doFail with that status as the error code.
                    if (httpURLConnection.getResponseCode() == 200) {
                        inputStream = httpURLConnection.getInputStream();
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                        StringBuilder data = new StringBuilder();
                        String str = "";
                        // readLine drops line terminators and the lines are appended with no
                        // separator, so a body "a\nb" reaches doSuccess as "ab".
                        while ((str = bufferedReader.readLine()) != null) {
                            data.append(str);
                        }

                        bufferedReader.close();
                        inputStream.close();

                        new ResponseCall<>(context,callbackListener).doSuccess(data.toString());
                    } else {

                        new ResponseCall<>(context,callbackListener).doFail(new SdkException(
                                httpURLConnection.getResponseCode(),"Request url failed:" + url));
                    }

                } catch (MalformedURLException e) {
                    // Each checked failure gets its own code with the same localized network-error
                    // text: 10404 for a malformed URL, 10405 for I/O (including timeouts after
                    // TIMEOUT ms), and 10406 and 10407 from creating SSLSocketFactoryCompat.
                    // Callers can tell these apart only by the code.
                    if (callbackListener != null) {
                        new ResponseCall<>(context,callbackListener).doFail(new SdkException(10404,
                                ResourceUtils.getString(context, "R.string.CP_Public_NetWorkError")));
                    }
                } catch (IOException e) {
                    if (callbackListener != null) {
                        new ResponseCall<>(context,callbackListener).doFail(new SdkException(10405,
                                ResourceUtils.getString(context, "R.string.CP_Public_NetWorkError")));
                    }
                } catch (NoSuchAlgorithmException e) {
                    if (callbackListener != null) {
                        new ResponseCall<>(context,callbackListener).doFail(new SdkException(10406,
                                ResourceUtils.getString(context, "R.string.CP_Public_NetWorkError")));
                    }
                } catch (KeyManagementException e) {
                    if (callbackListener != null) {
                        new ResponseCall<>(context,callbackListener).doFail(new SdkException(10407,
                                ResourceUtils.getString(context, "R.string.CP_Public_NetWorkError")));
                    }
                } finally {

                    // Runs on success and failure alike, after the listener has been called.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * 通过GET方式访问网络返回数据
     *
     * @param url
     * @param paramsMap
     * @param callbackListener
     */
    public void httpGet(final Context context, String url, Map<String, String> paramsMap, final Map<String, String> header,
                         final HttpCallbackListener callbackListener) {

        String paramsStr = "";
        StringBuilder paraBuilder = new StringBuilder();

        // Builds the parameters as httpPost does, including removing the "booleanBest64" marker
        // from the caller's map.
        if (paramsMap.containsKey("booleanBest64"))
        {
            paramsMap.remove("booleanBest64");
            paramsStr = RequestParamUtil.getRequestParamString(paramsMap);
        }else{
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet())
                {
                    paraBuilder.append(encode(entry.getKey())).append("=")
                            .append(encode(entry.getValue())).append("&");
                }
                if (paraBuilder.length() > 0){
                    paraBuilder.deleteCharAt(paraBuilder.length() - 1);
                }
                paramsStr = paraBuilder.toString();
            }
        }


        // Parameters are appended after '?', so url must not already hold a query. With base
        // "base" and {q="a b"} the result is "base?q=a+b", and an empty map leaves a trailing '?'.
        final String finalurl = url + "?" + paramsStr;
        LogUtils.d("xxxxxxxxxxxxxx url : " + finalurl);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                InputStream inputStream = null;
                try {
                    // Built inside try, so a malformed finalurl is reported through the
                    // MalformedURLException branch.
                    URL realUrl = new URL(finalurl);
                    //使用HttpURLConnection打开连接
                    if ("https".equalsIgnoreCase(realUrl.getProtocol())) {
                        connection = (HttpsURLConnection) realUrl.openConnection();
                        ((HttpsURLConnection) connection).setSSLSocketFactory(new SSLSocketFactoryCompat());
                        ((HttpsURLConnection) connection).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                    } else {
                        connection = (HttpURLConnection) realUrl.openConnection();
                    }
                    //设置请求的方式
                    connection.setRequestMethod("GET");
                    //设置请求超时的时间
                    connection.setConnectTimeout(TIMEOUT);

                    // No body is written for GET, so doOutput is left at its default, and unlike
                    // POST the timeouts are set after the https setup.
                    connection.setReadTimeout(TIMEOUT);
                    if (header != null) {
                        for (String key : header.keySet()) {
                            connection.setRequestProperty(key, header.get(key));
                        }
                    }

                    // Here getResponseCode sends the request. Only 200 reaches doSuccess, and a
                    // non-200 status is reported only when a listener is given.
                    if (connection.getResponseCode() == 200) {
                        inputStream = connection.getInputStream();
                        //对获取到的输入流进行读取
                        reader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));

                        StringBuilder response = new StringBuilder();
                        String line;

                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }

                        reader.close();
                        inputStream.close();

                        new ResponseCall<>(context,callbackListener).doSuccess(response.toString());
                    } else if (callbackListener != null) {
                        new ResponseCall<>(context,callbackListener).doFail(new SdkException(
                                connection.getResponseCode(),"response err url:" + finalurl));
                    }

                } catch (MalformedURLException e) {
                    // Every GET failure uses code 404 with the network-error text, so unlike POST
                    // the cause cannot be told from the code.
                    if (callbackListener != null) {
                        new ResponseCall<>(context,callbackListener).doFail(new SdkException(404,
                                ResourceUtils.getString(context, "R.string.CP_Public_NetWorkError")));
                    }
                } catch (IOException e) {
                    if (callbackListener != null) {
                        new ResponseCall<>(context,callbackListener).doFail(new SdkException(404,
                                ResourceUtils.getString(context, "R.string.CP_Public_NetWorkError")));
                    }
                } catch (NoSuchAlgorithmException e) {
                    if (callbackListener != null) {
                        new ResponseCall<>(context,callbackListener).doFail(new SdkException(404,
                                ResourceUtils.getString(context, "R.string.CP_Public_NetWorkError")));
                    }
                } catch (KeyManagementException e) {
                    if (callbackListener != null) {
                        new ResponseCall<>(context,callbackListener).doFail(new SdkException(404,
                                ResourceUtils.getString(context, "R.string.CP_Public_NetWorkError")));
                    }
                } finally {
                    if (connection != null) {//关闭连接

                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * URL-encodes one key or value (UTF-8) for a form body or query; null becomes "null".
     */
    private static String encode(String value) {
        try {
            // Spaces become '+', and '&', '=' and non-ASCII characters become %XX escapes of their
            // UTF-8 bytes, so "é" becomes "%C3%A9".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 总是可用
            throw new IllegalStateException(e);
        }
    }

}
