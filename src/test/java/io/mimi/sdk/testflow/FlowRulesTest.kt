package io.mimi.sdk.testflow

import io.mimi.sdk.core.model.MimiPagedItems
import io.mimi.sdk.testflow.results.ConcurrentItemsAddedException
import io.mimi.sdk.testflow.results.PagedItemsHolder
import io.mimi.sdk.testflow.shared.FiniteStateMachine
import io.mimi.sdk.testflow.shared.Transition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlowRulesTest {

    private enum class S { A, B, C }

    @Test
    fun stateMachineOnlyTakesRegisteredTransitions() {
        val fsm = FiniteStateMachine(S.A)
        val seen = mutableListOf<Transition<S>>()
        fsm.listener = { seen += it }
        fsm.registerTransition(Transition.Spec(S.A, S.B, bidirectional = true))
        fsm.registerTransition(Transition.Spec(S.B, S.C))

        fsm.transitionToState(S.C) // not registered from A
        assertEquals(S.A, fsm.currentState())
        fsm.transitionToState(S.B)
        fsm.transitionToState(S.A) // reverse edge of the bidirectional spec
        fsm.transitionToState(S.B)
        fsm.transitionToState(S.C)
        fsm.transitionToState(S.B) // one-way spec has no reverse edge
        assertEquals(S.C, fsm.currentState())
        assertEquals(listOf(S.B, S.A, S.B, S.C), seen.map { it.to })

        fsm.reset()
        fsm.transitionToState(S.B) // reset also forgets the transitions
        assertEquals(S.A, fsm.currentState())
    }

    private class Page(override val page: Int, override val total: Int, override val items: List<Int>) : MimiPagedItems<Int>

    @Test
    fun pagesAreCheckedAndJoined() {
        val holder = PagedItemsHolder<Int>(maxItemsPerPage = 2)
        assertEquals(1, holder.nextPage())
        holder.add(Page(1, 5, listOf(1, 2)))
        holder.add(Page(2, 5, listOf(3, 4)))
        assertEquals(3, holder.nextPage())
        // The last page holds the rest: 5 items in pages of 2 leave 1.
        expect<IllegalArgumentException> { holder.add(Page(3, 5, listOf(5, 6))) }
        holder.add(Page(3, 5, listOf(5)))
        assertNull(holder.nextPage())
        assertEquals(listOf(1, 2, 3, 4, 5), holder.items)
    }

    @Test
    fun pagesNeedTheirPredecessorsAndAStableTotal() {
        val holder = PagedItemsHolder<Int>(maxItemsPerPage = 2)
        expect<IllegalStateException> { holder.add(Page(2, 4, listOf(3, 4))) }
        holder.add(Page(1, 4, listOf(1, 2)))
        // Reloading the only loaded page may change the total.
        holder.add(Page(1, 5, listOf(0, 1)))
        expect<ConcurrentItemsAddedException> { holder.add(Page(2, 6, listOf(2, 3))) }
        assertEquals(listOf(0, 1), holder.items)
    }

    private inline fun <reified E : Throwable> expect(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            if (e is E) return
            throw AssertionError("expected ${E::class.simpleName}, got $e")
        }
        throw AssertionError("expected ${E::class.simpleName}")
    }
}
