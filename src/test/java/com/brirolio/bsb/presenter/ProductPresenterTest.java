/*
 * Plays the order screen's role by attaching a PostOrderView that only stores what the presenter
 * delivers. Each test calls the presenter, waits with idleUntil for the matching field to fill,
 * and then checks the result against the account and orders stored by the server replacement. The
 * base class resets that server before each test, so every test starts from the same seed balance
 * and order list.
 */
package com.brirolio.bsb.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.model.bean.CreateOrderBean;
import com.brirolio.bsb.model.bean.ProductDetailBean;
import com.brirolio.bsb.mvp.contract.PostOrderView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Placing an order of the seed account through the order screen's presenter (its screen is not built yet). */
@RunWith(RobolectricTestRunner.class)
public class ProductPresenterTest extends AppTestSupport {
    private static final String USER = "618957010309763072";
    private final ProductPresenter presenter = new ProductPresenter();
    private ProductDetailBean shown;
    private CreateOrderBean created;

    @Before
    public void attach() {
        presenter.attachView(new PostOrderView() {
            @Override
            public void showOrderInfo(ProductDetailBean data) {
                shown = data;
            }

            @Override
            public void createResult(CreateOrderBean data) {
                created = data;
            }
        });
    }

    private JsonObject lastOrder() throws Exception {
        com.google.gson.JsonArray orders = server().state().orders(USER);
        // The newest order is last in the server's list, so this reads the one the test just
        // created. With no orders, size()-1 is -1 and get throws.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private JsonObject account() throws Exception {
        return server().state().account(USER);
    }

    @Test
    public void goodsAreExchangedAndSentToTheDefaultAddress() throws Exception {
        presenter.loadProductDetail(101, USER);
        idleUntil(() -> shown != null);
        assertEquals("运动水杯", shown.getResult().getGoodsInfo().getGoodsName());
        assertEquals(1, shown.getResult().getAddress().getId());

        // Passes the address id from the loaded detail, so the order is tied to the default
        // address checked above. A null sign then means nothing is left to pay.
        presenter.createOrder(USER, "101", "1", shown.getResult().getAddress().getId(), "0", "", "");
        idleUntil(() -> created != null);
        assertNull("nothing to pay", created.getResult().getUnifiedOrderSign());
        assertEquals("98.5", created.getResult().getBalance());
        assertEquals(98.5, account().get("balance").getAsDouble(), 0.001);
        JsonObject order = lastOrder();
        assertEquals(created.getResult().getOrderId(), order.get("orderId").getAsInt());
        assertEquals("科技园路1号", order.getAsJsonObject("address").get("address").getAsString());
        assertEquals(2, order.get("status").getAsInt());
    }

    @Test
    public void goodsThatCostCashWaitForWeChatPay() throws Exception {
        // Orders goods 102 to address 1 directly, without loading details first. A non-null sign
        // and status 3 mark the order as waiting for payment, unlike status 2 in the test above.
        presenter.createOrder(USER, "102", "1", 1, "0", "", "");
        idleUntil(() -> created != null);
        assertNotNull(created.getResult().getUnifiedOrderSign());
        assertEquals("25", created.getResult().getDiamondPriceValue());
        assertEquals(3, lastOrder().get("status").getAsInt());
    }
}
