/*
 * Runs a two-argument suspending block once as a continuation: invokeSuspend calls block with
 * receiver and this object as its continuation, then, if the block suspended, returns the value it
 * is later resumed with. Its context is EmptyCoroutineContext, inherited from
 * RestrictedContinuationImpl.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

/**
 * A single-use state machine whose label field counts how far invokeSuspend has run.
 */
public final class BlockContinuation extends RestrictedContinuationImpl {

    public final Continuation completion;
    public final Function2 block;
    public final Object receiver;
    public int label;

    public BlockContinuation(
        final Continuation completion,
        final Function2 block,
        final Object receiver) {
        super(completion);
        this.completion = completion;
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // label is raised before throwOnFailure, so a failed result still moves the machine on,
        // and a third call reaches the already-completed error.
        switch (label) {
            case 0:
                label = 1;
                kotlin.ResultKt.throwOnFailure(result);
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                return block.invoke(receiver, this);
            case 1:
                label = 2;
                kotlin.ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed");
        }
    }
}
