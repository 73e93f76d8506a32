/*
 * An Rx Action that, when run, pushes one event into a NickNameViewModel subject chosen by type.
 */
package com.fentalix.app.ui.profile.nickname;

import profile.ProfileAction;

import io.reactivex.functions.Action;

public final class NickNameRunnable implements Action
{
  public final int type;

  public final NickNameViewModel owner;

  public NickNameRunnable(final NickNameViewModel owner, final int type)
  {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    switch (type)
    {
      // Type 0 emits ProfileAction.INSTANCE on saveSubject; every other type emits a fresh Object
      // on finishSubject.
      case 0:
        owner.saveSubject.onNext(ProfileAction.INSTANCE);
        return;
    
      default:
        owner.finishSubject.onNext(new Object());
        return;
    }
  }
}
