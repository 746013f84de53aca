// Small stand-in for AnyChart-Android's com.anychart.chart.common.listener.Event, the argument of a
// chart click. The stand-in never creates one (its view raises no chart events).
package com.anychart.chart.common.listener;

public class Event {
}
