/*
 * A runnable ordered by the id given at construction, so lower ids sort first, for example in a
 * priority queue.
 */
package com.here.business.runnable;

public abstract class PriorityRunnable implements Runnable ,Comparable<PriorityRunnable>{

  private int id = 0; 
  
  public PriorityRunnable(int id){
    this.id = id;
  }
  
  @Override
  public int compareTo(PriorityRunnable other) { 
    return id < other.id ? -1 : (id == other.id ? 0 : 1);
  }

  @Override
  public abstract void run();

}
