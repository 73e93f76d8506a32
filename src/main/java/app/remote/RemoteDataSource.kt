package app.remote

import com.elritix.common.network.HttpClientBuilder

/** One API interface (service) on the shared HTTP stack; callers cast api to that interface. */
class RemoteDataSource(httpClientBuilder: HttpClientBuilder, service: Class<*>) {
    val api: Any = httpClientBuilder.create(service)
}
