package testsupport

import standin.backend.BackendServer
import java.nio.file.Path

/**
 * One backend stand-in per test JVM (per Robolectric sandbox), on a free port of this machine;
 * the app's base-URL setting points at it before Retrofit is first built.
 */
object Backend {
    val server: BackendServer by lazy {
        BackendServer.start(0, Path.of("stubs/data/backend.json")).also {
            System.setProperty("backend.url", it.baseUrl())
        }
    }
}
