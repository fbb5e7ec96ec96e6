package com.garvolin.contect233621;

/**
 * Empty marker class with no members or behaviour.
 */
public class DataBindingTriggerClass {}
