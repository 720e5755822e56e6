/*
 * Checks that a new JPanelTermoHigrom shows the temperature and humidity written to the sensor
 * file, and that the Swing event thread keeps answering while the panel reads.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.hansolo.steelseries.gauges.DisplayMulti;

import java.awt.Component;

import javax.swing.SwingUtilities;

import ixdatia.IxdaTiaPCSensorsTest;

import org.junit.Test;

public class JPanelTermoHigromTest {

    @Test
    public void muestraLosValoresDelSensor() throws Exception {
        IxdaTiaPCSensorsTest.sensor("21.25 60 0 0");

        JPanelTermoHigrom panel = new JPanelTermoHigrom();
        DisplayMulti temperatura = null;
        DisplayMulti humedad = null;
        for (Component componente : panel.getComponents()) {
            // The cast assumes every child of the panel is a DisplayMulti; any other component
            // would throw ClassCastException.
            DisplayMulti display = (DisplayMulti) componente;
            // Only the display with unit "C" is taken as temperature; every other display becomes
            // humidity, so with more than two the last one wins.
            if ("C".equals(display.getLcdUnitString())) {
                temperatura = display;
            } else {
                humedad = display;
            }
        }
        /* un tic del timer (500 ms) mas las esperas de la lectura */
        for (int i = 0; i < 50 && temperatura.getLcdValue() == 0; i++) {
            // The loop polls at most 50 times, about 5 s, and stops once the temperature leaves 0.
            Thread.sleep(100);
        }
        assertEquals(21.25, temperatura.getLcdValue(), 0.05);
        assertEquals(60, humedad.getLcdValue(), 0.05);

        /* mientras se lee el sensor el hilo de eventos sigue respondiendo */
        for (int i = 0; i < 10; i++) {
            long inicio = System.nanoTime();
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                }
            });
            // An empty task measures the event-queue wait; it must finish within 100 ms, since
            // nanoTime divided by 1,000,000 gives milliseconds.
            assertTrue((System.nanoTime() - inicio) / 1000000 < 100);
            Thread.sleep(100);
        }
    }
}
