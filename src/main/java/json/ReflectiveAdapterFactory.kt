package json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.Type

/**
 * Field-based adapters for the app's own classes (Kotlin or Java), without kotlin-reflect:
 * an instance is made with the no-arg constructor when there is one (Kotlin makes one when every
 * constructor parameter has a default, so missing keys keep their defaults), otherwise without
 * running a constructor. Fields are read and written by name (or by [Json.name]); static,
 * transient and synthetic fields are skipped, as are JSON nulls (the field keeps its default).
 * Classes of the platform and libraries (java.*, android.*, kotlin.*, ...) are left to Moshi's
 * built-in adapters.
 */
abstract class ReflectiveAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val rawType = Types.getRawType(type)
        if (rawType.isInterface || rawType.isEnum || rawType.isArray || rawType.isPrimitive) return null
        if (rawType.isAnonymousClass || rawType.isLocalClass) return null
        if (Modifier.isAbstract(rawType.modifiers)) return null
        if (rawType.enclosingClass != null && !Modifier.isStatic(rawType.modifiers)) return null
        if (isPlatformType(rawType) || !accepts(rawType)) return null
        return FieldJsonAdapter(rawType, moshi).nullSafe()
    }

    /** Whether this factory makes adapters for [rawType]; platform classes are never asked. */
    protected open fun accepts(rawType: Class<*>): Boolean = true

    private class Binding(val name: String, val field: Field, val adapter: JsonAdapter<Any?>)

    private class FieldJsonAdapter<T>(private val rawType: Class<T>, moshi: Moshi) : JsonAdapter<T>() {
        private val bindings: Map<String, Binding>
        private val constructor: Constructor<T>? = try {
            rawType.getDeclaredConstructor().also { it.isAccessible = true }
        } catch (e: NoSuchMethodException) {
            null
        }

        init {
            val map = LinkedHashMap<String, Binding>()
            var c: Class<*>? = rawType
            while (c != null && c != Any::class.java && !isPlatformType(c)) {
                for (field in c.declaredFields) {
                    val mods = field.modifiers
                    if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || field.isSynthetic) continue
                    if (field.name.contains('$')) continue
                    field.isAccessible = true
                    val name = field.getAnnotation(Json::class.java)?.name?.takeIf { it != Json.UNSET_NAME }
                        ?: field.name
                    if (map.containsKey(name)) continue
                    map[name] = Binding(name, field, moshi.adapter(field.genericType))
                }
                c = c.superclass
            }
            bindings = map
        }

        @Suppress("UNCHECKED_CAST")
        private fun newInstance(): T {
            constructor?.let { return it.newInstance() }
            return UnsafeAllocator.allocate(rawType) as T
        }

        override fun fromJson(reader: JsonReader): T {
            val result = newInstance()
            reader.beginObject()
            while (reader.hasNext()) {
                val binding = bindings[reader.nextName()]
                if (binding == null || reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                }
                val value = binding.adapter.fromJson(reader)
                if (value != null) binding.field.set(result, value)
            }
            reader.endObject()
            return result
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            writer.beginObject()
            for (binding in bindings.values) {
                writer.name(binding.name)
                binding.adapter.toJson(writer, binding.field.get(value))
            }
            writer.endObject()
        }

        override fun toString(): String = "JsonAdapter(${rawType.name})"
    }

    private object UnsafeAllocator {
        private val unsafe: Any by lazy {
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val f = unsafeClass.getDeclaredField("theUnsafe")
            f.isAccessible = true
            f.get(null)
        }
        private val allocateInstance by lazy {
            unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
        }

        fun allocate(c: Class<*>): Any = allocateInstance.invoke(unsafe, c)
    }

    companion object {
        private val platformPrefixes = listOf(
            "java.", "javax.", "android.", "androidx.", "kotlin.", "kotlinx.", "dalvik.",
            "com.android.", "com.google.", "com.squareup.", "okhttp3.", "okio.", "retrofit2."
        )

        fun isPlatformType(rawType: Class<*>): Boolean {
            val name = rawType.name
            return platformPrefixes.any { name.startsWith(it) }
        }
    }
}
