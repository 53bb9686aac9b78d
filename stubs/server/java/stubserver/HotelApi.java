package stubserver;

/** Stand-in backend (see StubServer). */
public class HotelApi implements StubServer.Api {
    private final StubServer server;

    public HotelApi(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) {
        return new StubServer.Reply(404, StubServer.error("no route " + request.path));
    }
}
