// Stand-in for Fabric Loader: a system class loader that passes the game's and the mod's classes
// through the real Mixin transformer, and starts the mod.
package net.fabricmc.loader

import com.google.gson.Gson
import net.fabricmc.api.ModInitializer
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.*
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*

class Knot(parent: ClassLoader) : ClassLoader(parent) {
    private val transformer by lazy {
        MixinBootstrap.init()
        (mod["mixins"] as List<*>).forEach { Mixins.addConfiguration(it as String) }
        MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase::class.java)
            .apply { isAccessible = true }.invoke(null, MixinEnvironment.Phase.DEFAULT)
        factory.createTransformer()
    }

    override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
        if (!name.startsWith("allaro.") && !name.startsWith("net.minecraft.")) return super.loadClass(name, resolve)
        findLoadedClass(name) ?: transformer.transformClassBytes(name, name, bytes(name)).let { defineClass(name, it, 0, it.size) }
    }

    companion object {
        lateinit var factory: IMixinTransformerFactory
        val mod = Gson().fromJson(resource("fabric.mod.json").reader(), Map::class.java)

        fun resource(name: String) = Knot::class.java.classLoader.getResourceAsStream(name)
        fun bytes(name: String) = resource(name.replace('.', '/') + ".class")?.readBytes() ?: throw ClassNotFoundException(name)

        /** Starts each main entrypoint, as the game does. */
        @JvmStatic
        fun start() = ((mod["entrypoints"] as Map<*, *>)["main"] as List<*>).forEach {
            (Class.forName(it as String, true, getSystemClassLoader()).getConstructor().newInstance() as ModInitializer).onInitialize()
        }
    }
}

/** The host's service to Mixin, and its global properties. */
class KnotMixinService : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    override fun getName() = "Knot"
    override fun isValid() = true
    override fun getClassProvider() = this
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider() = null
    override fun getClassTracker() = null
    override fun getAuditTrail() = null
    override fun getPlatformAgents() = listOf<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String) = Knot.resource(name)
    override fun offer(internal: IMixinInternal) {
        if (internal is IMixinTransformerFactory) Knot.factory = internal
        super.offer(internal)
    }

    @Deprecated("") override fun getClassPath() = arrayOf<java.net.URL>()
    override fun findClass(name: String) = findClass(name, true)
    override fun findClass(name: String, init: Boolean): Class<*> = Class.forName(name, init, ClassLoader.getSystemClassLoader())
    override fun findAgentClass(name: String, init: Boolean) = findClass(name, init)
    override fun getClassNode(name: String) = getClassNode(name, true)
    override fun getClassNode(name: String, transform: Boolean) = getClassNode(name, transform, 0)
    override fun getClassNode(name: String, transform: Boolean, flags: Int) = ClassNode().also { ClassReader(Knot.bytes(name)).accept(it, flags) }

    private data class Key(val name: String) : IPropertyKey
    private val properties = mutableMapOf<IPropertyKey, Any?>()
    override fun resolveKey(name: String): IPropertyKey = Key(name)
    override fun setProperty(key: IPropertyKey, value: Any?) = properties.set(key, value)
    override fun <T> getProperty(key: IPropertyKey) = getProperty<T>(key, null)
    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: IPropertyKey, default: T?) = (properties[key] ?: default) as T
    override fun getPropertyString(key: IPropertyKey, default: String) = getProperty(key, default).toString()
}
