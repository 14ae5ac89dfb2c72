package stubserver;

/** Weekly articles, offline activities, messages and collections. */
class ContentApi {
    static void register(StubServer server) {
    }
}
