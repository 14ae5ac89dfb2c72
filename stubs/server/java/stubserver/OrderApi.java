package stubserver;

/** Cart, orders, payment, logistics, refunds and addresses. */
class OrderApi {
    static void register(StubServer server) {
    }
}
