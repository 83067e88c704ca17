/*
 * Drives a two-argument suspending block the same way as BlockContinuation, but as a
 * ContinuationImpl that reports the given context instead of an empty one. The first invokeSuspend
 * passes receiver and this object to block and returns what it returns. A second call, made when
 * the block resumes it, returns the resumed value, and any later call throws.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Same two-step state machine as BlockContinuation. This one also passes a context to the
 * superclass and keeps it in a field.
 */
public final class ScopedBlockContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final Continuation completion;
    public final CoroutineContext context;
    public final Function2 block;
    public final Object receiver;
    public int label;

    public ScopedBlockContinuation(
        final Continuation completion,
        final CoroutineContext context,
        final Function2 block,
        final Object receiver) {
        super(completion, context);
        this.completion = completion;
        this.context = context;
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        switch (label) {
            case 0:
                label = 1;
                kotlin.ResultKt.throwOnFailure(result);
                // Throws ClassCastException unless block is a function of arity two, before it is
                // called.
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
