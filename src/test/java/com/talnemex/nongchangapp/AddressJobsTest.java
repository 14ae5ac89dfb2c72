/*
 * Robolectric tests of address management against a stub server started before every test and
 * stopped after it. One test adds an address on the manager's add page through the three-level
 * region picker, marks it default, deletes a row and moves the default, comparing the list on
 * screen with the server's list. The other deletes the default through the API and shows that the
 * order confirmation page refuses to pay until an address is picked from the manager. Server state
 * is read as the logged-in user through dataAsLoggedInUser, and names reduces an address array to
 * its names in server order.
 */
package com.talnemex.nongchangapp;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.fragment.AddNewAddressFm;
import com.talnemex.nongchangapp.fragment.AddressMangerFm;
import com.talnemex.nongchangapp.fragment.ConfirmOrderFm;
import com.talnemex.nongchangapp.fragment.SelectCityListFm;
import com.talnemex.nongchangapp.network.Network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.callAsLoggedInUser;
import static com.talnemex.nongchangapp.RunApp.click;
import static com.talnemex.nongchangapp.RunApp.dataAsLoggedInUser;
import static com.talnemex.nongchangapp.RunApp.row;
import static com.talnemex.nongchangapp.RunApp.shownDialogWith;
import static com.talnemex.nongchangapp.RunApp.text;
import static com.talnemex.nongchangapp.RunApp.topPage;
import static com.talnemex.nongchangapp.RunApp.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Addresses: list, add with the region picker, set default, delete, pick one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * Set in startServer and stopped in stopServer, giving each test its own stub server.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = RunApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void addressesAreAddedWithTheirRegionMadeDefaultAndDeleted() {
        MainActivity main = RunApp.startLoggedIn();
        RunApp.tap(main, R.id.my);
        RunApp.tap(main, R.id.my_address);
        View manager = topPage(main.getFd(), AddressMangerFm.class).getView();
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.recy_listview);
        waitForRows(list, 2);
        assertEquals("王小明", text(row(list, 0), R.id.tv_item_swipe_title));
        // The default address comes first, and its text starts with "默认" and two spaces.
        assertEquals("默认  浙江省杭州市西湖区文三路100号", text(row(list, 0), R.id.address_tv));
        assertEquals("浙江省杭州市余杭区良渚街道文化村8幢", text(row(list, 1), R.id.address_tv));

        click(manager.findViewById(R.id.right_text));
        View add = topPage(main.getFd(), AddNewAddressFm.class).getView();
        ((EditText) add.findViewById(R.id.name_et)).setText("赵六");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13600000003");
        ((EditText) add.findViewById(R.id.address_detail_et)).setText("中山东路8号");
        click(add.findViewById(R.id.address_tv));
        RecyclerView places = (RecyclerView) topPage(main.getFd(), SelectCityListFm.class).getView().findViewById(R.id.recy_listview);
        // Province, city and district are picked in order; each level is listed only after the tap
        // on the level above, which is why pick waits.
        pick(places, "浙江省");
        pick(places, "宁波市");
        pick(places, "鄞州区");
        topPage(main.getFd(), AddNewAddressFm.class);
        assertEquals("浙江省宁波市鄞州区", text(add, R.id.address_tv));
        // Marking the new address as default makes it the first row, with the "默认" prefix.
        click(add.findViewById(R.id.moren_address_ll));
        click(add.findViewById(R.id.right_text));
        RunApp.waitUntil("the address was added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        topPage(main.getFd(), AddressMangerFm.class);
        waitForRows(list, 3);
        assertEquals("赵六", text(row(list, 0), R.id.tv_item_swipe_title));
        assertEquals("默认  浙江省宁波市鄞州区中山东路8号", text(row(list, 0), R.id.address_tv));
        // The server's default address agrees with the screen.
        assertEquals("赵六", dataAsLoggedInUser(Network.getApiService()::queryDefaultAddressInfo).getAsJsonObject().get("name").getAsString());

        // Deletes the second row, the former default 王小明, leaving 赵六 and 李华 on the server.
        click(row(list, 1).findViewById(R.id.tv_item_swipe_delete));
        RunApp.waitUntil("the address was deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitForRows(list, 2);
        assertEquals("[赵六, 李华]", names(dataAsLoggedInUser(Network.getApiService()::addressList)));

        // The row that moved up after the delete acts on the address it shows.
        assertEquals("李华", text(row(list, 1), R.id.tv_item_swipe_title));
        // The tap on is_default must act on 李华, the row that moved up; making it default moves it
        // to row 0 and to the front of the server's list.
        click(row(list, 1).findViewById(R.id.is_default));
        RunApp.waitUntil("李华 is the default now", () -> "李华".equals(text(row(list, 0), R.id.tv_item_swipe_title)));
        assertEquals("[李华, 赵六]", names(dataAsLoggedInUser(Network.getApiService()::addressList)));
    }

    @Test
    public void withoutADefaultAddressTheOrderWaitsForOneToBePicked() {
        MainActivity main = RunApp.startLoggedIn();
        // Deleting address 1 leaves no default, and goods 1 is put in the cart so there is
        // something to order.
        assertEquals(200, callAsLoggedInUser(Network.getApiService()::deleteAddress, "addr_id", 1).getCode());
        assertEquals(200, callAsLoggedInUser(Network.getApiService()::addGoodsToShoppingChart, "goods_id", 1, "amount", 1).getCode());
        RunApp.tap(main, R.id.gouwuche);
        View cart = main.getFc().getView();
        ViewGroup rows = (ViewGroup) cart.findViewById(R.id.expandablel_list_view);
        // Waits until the cart's expandable list has 2 child views before selecting the first
        // group.
        RunApp.waitUntil("the cart shows its goods", () -> rows.getChildCount() == 2);
        click(rows.getChildAt(0).findViewById(R.id.select_group_img));
        click(cart.findViewById(R.id.pay_tv));
        View confirm = topPage(main.getFc(), ConfirmOrderFm.class).getView();
        Dialog asking = ShadowDialog.getLatestDialog();
        // The latest dialog, shown while the default address is requested, must be dismissed
        // before paying is tried.
        RunApp.waitUntil("the default address was asked for", () -> !asking.isShowing());

        click(confirm.findViewById(R.id.pay_tv));
        assertEquals("请选择收货人地址", ShadowToast.getTextOfLatestToast());
        // Without an address no payment dialog opens; only the toast asks for one.
        assertNull(shownDialogWith(R.id.ali_pay));

        click(confirm.findViewById(R.id.select_address));
        RecyclerView list = (RecyclerView) topPage(main.getFc(), AddressMangerFm.class).getView().findViewById(R.id.recy_listview);
        waitForRows(list, 1);
        // Picking the only listed address returns to the confirm page, which then shows 李华 and
        // opens the payment dialog.
        click(row(list, 0));
        topPage(main.getFc(), ConfirmOrderFm.class);
        assertEquals("李华", text(confirm, R.id.address_name));
        click(confirm.findViewById(R.id.pay_tv));
        assertNotNull(shownDialogWith(R.id.ali_pay));
    }

    /** Taps the row of the region picker that shows the name, once it is listed. */
    private static void pick(RecyclerView places, String name) {
        // The row is looked up again after the wait, because the picker can rebind its rows in the
        // meantime.
        RunApp.waitUntil(name + " is listed", () -> rowNamed(places, name) != null);
        click(rowNamed(places, name));
    }

    private static View rowNamed(RecyclerView places, String name) {
        // Runs pending work first, then checks only the rows the RecyclerView has laid out as
        // children, and returns null when none shows the name.
        RunApp.idle();
        for (int i = 0; i < places.getChildCount(); i++) {
            if (name.equals(text(places.getChildAt(i), R.id.name_tv))) {
                return places.getChildAt(i);
            }
        }
        return null;
    }

    private static String names(JsonElement addresses) {
        // Keeps the server's order, so the result reads like "[赵六, 李华]".
        List<String> out = new ArrayList<>();
        for (JsonElement a : addresses.getAsJsonArray()) {
            out.add(a.getAsJsonObject().get("name").getAsString());
        }
        return out.toString();
    }
}
