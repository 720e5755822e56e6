/*
 * Shows live temperature and humidity on two LCD-style gauges while the sensor is polled in the
 * background. The constructor builds the gauges, opens the device through IxdaTiaPCSensors and
 * starts a daemon timer. Each tick reads a calibration value and a measurement on the timer
 * thread, then hands the measurement to the Swing event thread, which updates both displays. The
 * gauge fields are assigned once during construction and after that are only read, from the event
 * thread.
 */
package gui;

import eu.hansolo.steelseries.gauges.DisplayMulti;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import ixdatia.MedicionIxdaTia;
import ixdatia.IxdaTiaPCSensors;
import ixdatia.ValorCalibracion;

public class JPanelTermoHigrom extends javax.swing.JPanel {

    /**
     * Timer thread that runs the blocking sensor reads; as a daemon it does not keep the JVM
     * running once all other threads end.
     */
    private Timer timer;
    private IxdaTiaPCSensors ixdaTia;
    private DisplayMulti displayMultiHum;
    private DisplayMulti displayMultiTemp;

    public JPanelTermoHigrom() {
        // initComponents must run before the timer starts, because the first tick dereferences
        // both gauge fields.
        initComponents();
        ixdaTia = new IxdaTiaPCSensors();

        /* las lecturas esperan al sensor: fuera del hilo de eventos de Swing */
        timer = new Timer(true);
        // The first run comes after 500 ms and later runs every 500 ms at a fixed rate. When a
        // device answers, the reads inside one tick sleep about 400 ms, so a slow tick makes the
        // following ones run back to back to catch up.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ValorCalibracion valorCalibracion = ixdaTia.obtenerValorCalibracion();
                // With inputLength zero this returns -1 for temperature and -5 for humidity, and
                // the gauges show those values.
                final MedicionIxdaTia medicion = ixdaTia.obtenerValores(valorCalibracion);
                // Gauge updates must happen on the event dispatch thread; medicion is final so
                // that the anonymous Runnable can capture it.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        displayMultiHum.setLcdValue(medicion.getValorHumedad());
                        displayMultiTemp.setLcdValue(medicion.getValorTemperatura());
                    }
                });
            }
        }, 500, 500);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        displayMultiTemp = new eu.hansolo.steelseries.gauges.DisplayMulti();
        displayMultiHum = new eu.hansolo.steelseries.gauges.DisplayMulti();

        displayMultiTemp.setDigitalFont(true);
        displayMultiTemp.setLcdColor(eu.hansolo.steelseries.tools.LcdColor.STANDARD_LCD);
        displayMultiTemp.setLcdDecimals(2);
        displayMultiTemp.setLcdUnitString("C");

        // Each gauge gets its own GroupLayout holding only an empty gap. That gives it a preferred
        // size of 208 by 100, or 222 by 100 for humidity, while still letting it grow up to
        // Short.MAX_VALUE.
        javax.swing.GroupLayout displayMultiTempLayout = new javax.swing.GroupLayout(displayMultiTemp);
        displayMultiTemp.setLayout(displayMultiTempLayout);
        displayMultiTempLayout.setHorizontalGroup(
            displayMultiTempLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 208, Short.MAX_VALUE)
        );
        displayMultiTempLayout.setVerticalGroup(
            displayMultiTempLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        displayMultiHum.setDigitalFont(true);
        displayMultiHum.setLcdColor(eu.hansolo.steelseries.tools.LcdColor.STANDARD_LCD);
        displayMultiHum.setLcdDecimals(2);
        displayMultiHum.setLcdUnitString("%");

        javax.swing.GroupLayout displayMultiHumLayout = new javax.swing.GroupLayout(displayMultiHum);
        displayMultiHum.setLayout(displayMultiHumLayout);
        displayMultiHumLayout.setHorizontalGroup(
            displayMultiHumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 222, Short.MAX_VALUE)
        );
        displayMultiHumLayout.setVerticalGroup(
            displayMultiHumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the row is a container gap, the stretchable temperature gauge, an
        // unrelated-component gap, the humidity gauge at its preferred width and a 26 px right
        // margin.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(displayMultiTemp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(displayMultiHum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(26, 26, 26))
        );
        // Vertically, both gauges sit bottom-aligned above a fixed 102 px gap, and a flexible top
        // gap (preferred 114) takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(114, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(displayMultiHum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(displayMultiTemp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(102, 102, 102))
        );
    }
}
