/*
 * Exercises HttpClient end to end against CloudServer, which is started before each test, through
 * the account, dial market, firmware, weather and file download calls. Every call is asynchronous
 * and delivers on the main looper. Results are therefore captured in an AtomicReference, and await
 * alternates short sleeps with idling the looper until a value arrives. The into helper stores
 * either the success value or the HttpException in the same reference, so a test checks the
 * outcome by casting. One test swaps the shared BASE_URL to reach a closed port and puts it back
 * afterwards.
 */
package com.vallelia.hama.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpDownloadCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.hama.common.bean.AgpsInfoBean;
import com.vallelia.hama.common.bean.DialCloudBean;
import com.vallelia.hama.common.bean.ResultBean;
import com.vallelia.hama.common.bean.UpgradeBean;
import com.vallelia.hama.common.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * One shared singleton; every test uses the same instance.
     */
    private final HttpClient client = HttpClient.getInstance();

    @Before
    public void startServer() {
        CloudServer.start();
    }

    /** Waits for a background call whose callback runs on the main looper. */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Polls at most 1000 times with a 10 ms sleep, about ten seconds, then returns whatever is
        // set, or null if nothing came; idling the main looper on each pass is what lets the
        // callback run.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ref.get();
    }

    /**
     * Builds a download callback that ignores progress and puts either the result or the failure
     * into ref; the caller tells them apart by casting.
     */
    static <T> IHttpDownloadCallback<T> into(AtomicReference<Object> ref) {
        return new IHttpDownloadCallback<T>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(T t) {
                ref.set(t);
            }

            @Override
            public void onFaild(HttpException e) {
                ref.set(e);
            }
        };
    }

    @Test
    public void registeredAccountLogsInWithTheHashTheLoginScreenSends() throws Exception {
        UserBean user = new UserBean();
        user.account = "new@example.com";
        user.pwd = "secret12";
        AtomicReference<Object> registered = new AtomicReference<>();
        client.register(user, into(registered));
        // The register reply arrives as a raw JSON string, and code 1 is the success code the test
        // expects.
        assertEquals(1, GsonUtil.fromJson((String) await(registered), ResultBean.class).code);

        AtomicReference<Object> login = new AtomicReference<>();
        // Login sends the SHA hash of the password as EncryptUtil.stringToSHA produces it; the
        // hash of a different password gets code 10024.
        client.login("new@example.com", EncryptUtil.stringToSHA("secret12"), "Europe", into(login));
        ResultBean<UserBean> reply = GsonUtil.fromJson((String) await(login), ResultBean.class, UserBean.class);
        assertEquals(1, reply.code);
        assertEquals("new@example.com", reply.data.account);
        // The server is expected to assign the new account an id.
        assertNotNull(reply.data.id);

        AtomicReference<Object> wrong = new AtomicReference<>();
        client.login("new@example.com", EncryptUtil.stringToSHA("other"), "Europe", into(wrong));
        assertEquals(10024, GsonUtil.fromJson((String) await(wrong), ResultBean.class).code);
    }

    @Test
    public void dialListAndFirmwareComeBackDecoded() throws Exception {
        AtomicReference<List<DialCloudBean>> dials = new AtomicReference<>();
        client.getDialMarketListById(9001, new IHttpCallback<List<DialCloudBean>>() {
            @Override
            public void onSuccess(List<DialCloudBean> list) {
                dials.set(list);
            }

            @Override
            public void onFaild(HttpException e) {
            }
        });
        // await returns the list, and the later lines read it again from dials.
        assertEquals(2, await(dials).size());
        assertEquals("sunrise", dials.get().get(0).getImageName());
        assertEquals("Sunrise", dials.get().get(0).getDialPlateNames().get(20).getName());

        AtomicReference<UpgradeBean> firmware = new AtomicReference<>();
        client.getLatestByFirmwareId(9001, new IHttpCallback<UpgradeBean>() {
            @Override
            public void onSuccess(UpgradeBean bean) {
                firmware.set(bean);
            }

            @Override
            public void onFaild(HttpException e) {
            }
        });
        assertEquals(12, await(firmware).version);
        // The firmware URL must point at the same BASE_URL the client talks to.
        assertTrue(firmware.get().url.startsWith(AbstractHttpManager.BASE_URL));
    }

    @Test
    public void failureCodeAndTransportFailureReachOnFaild() throws Exception {
        AtomicReference<Object> missing = new AtomicReference<>();
        // A name the server doesn't know comes back as failure code 30001, which reaches onFaild
        // and shows in the exception's text.
        client.getDialByIdOrName(0, "no-such-dial", HttpClientTest.<DialCloudBean>into(missing));
        assertTrue(await(missing).toString().contains("30001"));

        AtomicReference<Object> notFound = new AtomicReference<>(); // an unknown path: HTTP 404, the download fails
        // down2 writes into a fresh temporary directory, and the HTTP status 404 itself becomes
        // errorCode.
        client.down2(AbstractHttpManager.BASE_URL + "no/such/file", Files.createTempDirectory("down").toString(), "agps.ubx", into(notFound));
        assertEquals(404, ((HttpException) await(notFound)).errorCode);

        String base = AbstractHttpManager.BASE_URL;
        // Pointing at port 1 on the loopback address makes the connection fail, which the client
        // reports as errorCode -1.
        AbstractHttpManager.BASE_URL = "http://127.0.0.1:1/";
        AtomicReference<Object> down = new AtomicReference<>();
        client.getWeather("101010100", into(down));
        assertEquals(-1, ((HttpException) await(down)).errorCode);
        // BASE_URL is static and shared by all tests, so it is restored before the test ends.
        AbstractHttpManager.BASE_URL = base;
    }

    @Test
    public void agpsFileIsDownloadedToDisk() throws Exception {
        AtomicReference<AgpsInfoBean> info = new AtomicReference<>();
        client.checkAgpsFile(new IHttpCallback<AgpsInfoBean>() {
            @Override
            public void onSuccess(AgpsInfoBean bean) {
                info.set(bean);
            }

            @Override
            public void onFaild(HttpException e) {
            }
        });
        // The target file sits in a new temporary directory, so no earlier download is found.
        File file = new File(Files.createTempDirectory("agps").toFile(), "cep_pak.bin");
        AtomicReference<Integer> done = new AtomicReference<>();
        client.downFile(await(info).getUrl(), file.getPath(), new IHttpProgressCallback() {
            @Override
            public void onProgress(int progress) {
                // Only the final progress value of 100 counts as done; earlier values leave done
                // empty, so await keeps waiting.
                if (progress == 100) {
                    done.set(progress);
                }
            }

            @Override
            public void onDownloadFileSize(long fileSize) {
            }

            @Override
            public void onError(HttpException e) {
            }
        });
        assertNotNull(await(done));
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // BigInteger(1, digest) reads the digest as a positive number, and %032x pads it to 32
        // lower-case hex digits, keeping leading zeros so it compares with the md5 from the AGPS
        // info.
        assertEquals(info.get().getMd5(), String.format("%032x", new BigInteger(1, digest)));
    }
}
