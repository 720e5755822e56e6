package gui;

import static org.junit.Assert.assertEquals;

import eu.hansolo.steelseries.gauges.DisplayMulti;

import java.awt.Component;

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
            DisplayMulti display = (DisplayMulti) componente;
            if ("C".equals(display.getLcdUnitString())) {
                temperatura = display;
            } else {
                humedad = display;
            }
        }
        /* un tic del timer (500 ms) mas las esperas de la lectura */
        for (int i = 0; i < 50 && temperatura.getLcdValue() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(21.25, temperatura.getLcdValue(), 0.05);
        assertEquals(60, humedad.getLcdValue(), 0.05);
    }
}
