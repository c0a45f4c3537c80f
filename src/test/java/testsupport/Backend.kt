package testsupport

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import standin.backend.BackendServer
import java.nio.file.Path

/**
 * One backend stand-in for the whole test JVM, on a free port of this machine. Robolectric does not
 * acquire this class, the stand-in or Gson (surefire's org.robolectric.packagesToNotAcquire), so
 * every sandbox shares the one server; [Starter] starts it before any test, so the app's base-URL
 * setting points at it before any sandbox builds Retrofit.
 */
object Backend {
    val server: BackendServer by lazy {
        BackendServer.start(0, Path.of("stubs/data/backend.json")).also {
            System.setProperty("backend.url", it.baseUrl())
        }
    }

    class Starter : RunListener() {
        override fun testRunStarted(description: Description?) {
            server
        }
    }
}
