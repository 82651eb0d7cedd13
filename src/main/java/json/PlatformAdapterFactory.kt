package json

/**
 * Moshi factory for JSON files the app writes on the device (the backup list); same field-based
 * adapters as [JsonAdapterFactory], see [ReflectiveAdapterFactory].
 */
class PlatformAdapterFactory : ReflectiveAdapterFactory()
