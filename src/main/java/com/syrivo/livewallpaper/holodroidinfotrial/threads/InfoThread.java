package com.syrivo.livewallpaper.holodroidinfotrial.threads;

/**
 * A thread that sends one piece of information to the scene every period from its start until
 * it is interrupted, and sends nothing between pauseAction and resumeAction.
 */
public abstract class InfoThread extends Thread
{
	private final long period;
	private boolean paused = false;

	protected InfoThread(long period)
	{
		this.period = period;
	}

	protected abstract void send();

	public synchronized void pauseAction()
	{
		paused = true;
	}

	public synchronized void resumeAction()
	{
		paused = false;
		notifyAll();
	}

	@Override
	public void run()
	{
		try
		{
			while (!isInterrupted())
			{
				synchronized (this)
				{
					while (paused)
					{
						wait();
					}
				}
				send();
				sleep(period);
			}
		}
		catch (InterruptedException e)
		{
			// interrupt() ends the thread, whether it sleeps or waits.
		}
	}
}
