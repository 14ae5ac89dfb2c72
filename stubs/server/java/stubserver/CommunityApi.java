package stubserver;

/** Reviews, pictures, replies, praise, questions, other users and letters. */
class CommunityApi {
    static void register(StubServer server) {
    }
}
