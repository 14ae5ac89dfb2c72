/*
 * Plain JUnit tests, with no Robolectric runner, of the Network API layer and PayResult's parsing.
 * Each test starts a StubServer and points the static UrlConstant.SERVER_BASE_URL at it. The tests
 * check the reply's code, msg and data, and that a changed base URL is used on the next call.
 */
package com.talnemex.nongchangapp;

import com.talnemex.nongchangapp.model.mymodel.PayResult;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The requests' envelope through Network, and the Alipay result string. */
public class NetworkTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // The base URL ends in "/", so relative endpoint paths resolve under the server's root.
        UrlConstant.SERVER_BASE_URL = server.url() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void formPostReadsTheEnvelope() {
        ResultJson reply = queryCity();
        assertEquals(200, reply.getCode());
        assertTrue(GsonUtil.getGson().toJson(reply.getData()).contains("杭州市"));
    }

    @Test
    public void refusedTokenIsNot200AndSaysLogInAgain() {
        ResultJson reply = Network.getApiService().queryOrderCount(RunApp.userFields(1, "no such token")).toBlocking().first();
        assertTrue(reply.getCode() != 200);
        assertTrue(reply.getMsg().contains("登录"));
    }

    @Test(expected = RuntimeException.class)
    public void followsTheServerAddressWhenItChanges() throws Exception {
        // The first call must succeed against the live server. The second goes to a server that
        // was started and then stopped, so it can only throw if the new address is read. If the
        // old address were kept, no exception would come and the test would fail.
        queryCity();
        StubServer stopped = StubServer.start();
        stopped.stop();
        UrlConstant.SERVER_BASE_URL = stopped.url() + "/";
        queryCity();
    }

    @Test
    public void payResultReadsAlipayFields() {
        // Each value is wrapped in braces. getResultStatus and getResult return the inner text
        // without them, quotes and ampersands kept.
        PayResult result = new PayResult("resultStatus={9000};result={out_trade_no=\"12\"&success=\"true\"};memo={处理成功}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("out_trade_no=\"12\"&success=\"true\"", result.getResult());
    }

    private static ResultJson queryCity() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", "0571");
        return Network.getApiService().queryCityByCode(map).toBlocking().first();
    }
}
