package testsupport;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Robolectric runner for the app's tests: starts the stand-in server (stubs/server) once per JVM and
 * loads the two JNI wrappers with the system class loader, so that each native stand-in library is
 * loaded once and every sandbox can use it (neither wrapper's signatures use android types).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            StubServer.startShared();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.zalmefen.connect.utils.CLibController")
                .doNotAcquireClass("com.zalmefen.getaways.utils.CLibController")
                .doNotAcquireClass("com.zalmefen.getaways.utils.CLibController$Companion")
                .doNotAcquirePackage("stubserver")
                .build();
    }
}
