package stubserver;

/** Farms and goods: lists, details, visits, collect, complain, add to cart. */
class ShopApi {
    static void register(StubServer server) {
    }
}
