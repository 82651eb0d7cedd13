package json

/**
 * Moshi factory for the API's request and response models (com.cyriria.mutil.data.model) and the
 * other app classes sent or stored as JSON; see [ReflectiveAdapterFactory].
 */
class JsonAdapterFactory : ReflectiveAdapterFactory()
