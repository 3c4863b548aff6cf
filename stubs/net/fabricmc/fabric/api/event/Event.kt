// Stand-in for Fabric API's events: an event keeps its listeners in order, and its invoker is
// what the factory builds from every listener registered so far.
package net.fabricmc.fabric.api.event

class Event<T>(type: Class<in T>, private val factory: (Array<T>) -> T) {
    @Suppress("UNCHECKED_CAST")
    private var listeners = java.lang.reflect.Array.newInstance(type, 0) as Array<T>
    private var invoker = factory(listeners)

    fun register(listener: T) {
        listeners += listener
        invoker = factory(listeners)
    }

    fun invoker() = invoker
}

object EventFactory {
    @JvmStatic
    fun <T> createArrayBacked(type: Class<in T>, factory: (Array<T>) -> T) = Event(type, factory)
}
