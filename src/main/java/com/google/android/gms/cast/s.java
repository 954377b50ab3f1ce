/*
 * Issues media commands through the channel object j and reads its values back. Each command
 * method hands the client a y operation. When that operation runs, it takes lock i, points the
 * sender k at the caller's client and asks j to send with the operation's callback g. It clears
 * k's client again in finally. Replies complete the operation through g. A failed send completes
 * it at once with Status code 1. The getters a() to d() read j under the same lock, and j's two
 * hooks reach the v and u listeners through f() and g().
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b;
import com.google.android.gms.common.api.e;
import com.google.android.gms.common.api.j;
import com.google.android.gms.internal.fm;
import com.google.android.gms.internal.fv;

import java.io.IOException;

import org.json.JSONObject;

public class s implements h {
    /**
     * Two separate groups of int constants: c, b, a take 0 to 2, and h, g, f, e, d take 0 to 4.
     */
    public static final int c = 2;
    public static final int b = 1;
    public static final int a = 0;
    public static final int h = 4;
    public static final int e = 1;
    public static final int g = 3;
    public static final int f = 2;
    public static final int d = 0;
    /**
     * j's two hook methods are overridden so its events reach this object: hook a() calls f(),
     * which notifies v, and hook b() calls g(), which notifies u.
     */
    final fv j = new fv() {
        @Override
        protected void a() {
            s.this.f();
        }

        @Override
        protected void b() {
            s.this.g();
        }
    };
    /**
     * Lock held around every send in the command operations and around the getters a() to d(), so
     * a read never overlaps a send through j.
     */
    final Object i = new Object();
    /**
     * Sender given to j; it holds a client only while an operation runs under lock i.
     */
    final w k = new w(this);
    /**
     * Both listeners may stay null; f() and g() skip the call in that case.
     */
    private v m;
    private u l;

    public s() {
        // Hands k to j; k implements fx, whose send method forwards to whatever client k holds at
        // the time.
        this.j.a(this.k);
    }

    final void f() {
        if (this.m != null) {
            this.m.a();
        }
    }

    final void g() {
        if (l != null) {
            l.a();
        }
    }

    /**
     * Reads j.f() under lock i so it waits for any operation that is sending.
     */
    public long a() {
        long position;
        synchronized (this.i) {
            position = this.j.f();
        }
        return position;
    }

    public j a(e googleApiClient) {
        // Same command with no custom data.
        return a(googleApiClient, (JSONObject) null);
    }

    public j a(final e googleApiClient, final JSONObject customData) {
        // The y operation receives the client's b, casts it to fm, and is completed either by a
        // reply through its callback g or by the failure branch below.
        return googleApiClient.b(new y() {
            @Override
            protected void a(b client) {
                a((fm) client);
            }

            protected void a(fm result) {
                synchronized (s.this.i) {
                    // k must hold this call's client before j sends, because w throws IOException
                    // while its client is null.
                    s.this.k.a(googleApiClient);
                    try {
                        // Passing this operation's g ties the reply for this request to this
                        // operation.
                        s.this.j.a(this.g, customData);
                    } catch (IOException e) {
                        // A send that throws completes the operation right away with Status code
                        // 1, wrapped by y.a(Status).
                        a(a(new Status(1)));
                    } finally {
                        // Cleared even after a failure, so a send outside an operation finds no
                        // client and fails in w.
                        s.this.k.a(null);
                    }
                }
            }
        });
    }

    public j a(e googleApiClient, double volume) {
        return a(googleApiClient, volume, null);
    }

    public j a(final e googleApiClient, final double volume, final JSONObject customData) {
        // Checked before anything is queued, so the caller gets the exception directly; for
        // example 0.5 passes, while Double.NaN or Double.POSITIVE_INFINITY throws.
        if (Double.isInfinite(volume) || Double.isNaN(volume)) {
            throw new IllegalArgumentException("Volume cannot be " + volume);
        }
        return googleApiClient.b(new y() {
            @Override
            protected void a(b client) {
                a((fm) client);
            }

            protected void a(fm result) {
                synchronized (s.this.i) {
                    s.this.k.a(googleApiClient);
                    try {
                        s.this.j.a(this.g, volume, customData);
                    } catch (IllegalStateException e) {
                        a(a(new Status(1)));
                    } catch (IllegalArgumentException e) {
                        a(a(new Status(1)));
                    } catch (IOException e) {
                        a(a(new Status(1)));
                    } finally {
                        s.this.k.a(null);
                    }
                }
            }
        });
    }

    public j a(e googleApiClient, long position) {
        // Delegates with resumeState 0 and no custom data.
        return a(googleApiClient, position, 0, null);
    }

    public j a(e googleApiClient, long position, int resumeState) {
        // Same as the full form with no custom data.
        return a(googleApiClient, position, resumeState, null);
    }

    public j a(final e googleApiClient, final long position, final int resumeState, final JSONObject customData) {
        return googleApiClient.b(new y() {
            @Override
            protected void a(b client) {
                a((fm) client);
            }

            protected void a(fm result) {
                synchronized (s.this.i) {
                    s.this.k.a(googleApiClient);
                    try {
                        s.this.j.a(this.g, position, resumeState, customData);
                    } catch (IOException e) {
                        a(a(new Status(1)));
                    } finally {
                        s.this.k.a(null);
                    }
                }
            }
        });
    }

    public j a(e googleApiClient, n mediaInfo) {
        // Defaults used here: autoplay true, position 0, no custom data.
        return a(googleApiClient, mediaInfo, true, 0, null);
    }

    public j a(e googleApiClient, n mediaInfo, boolean autoplay) {
        return a(googleApiClient, mediaInfo, autoplay, 0, null);
    }

    public j a(e googleApiClient, n mediaInfo, boolean autoplay, long position) {
        return a(googleApiClient, mediaInfo, autoplay, position, null);
    }

    public j a(final e googleApiClient, final n mediaInfo, final boolean autoplay, final long position, final JSONObject customData) {
        return googleApiClient.b(new y() {
            @Override
            protected void a(b client) {
                a((fm) client);
            }

            protected void a(fm result) {
                synchronized (s.this.i) {
                    s.this.k.a(googleApiClient);
                    try {
                        // Same lock, client, send and clear sequence as the other commands, with
                        // all load arguments handed to j.
                        s.this.j.a(this.g, mediaInfo, autoplay, position, customData);
                    } catch (IOException e) {
                        a(a(new Status(1)));
                    } finally {
                        s.this.k.a(null);
                    }
                }
            }
        });
    }

    public j a(e googleApiClient, boolean muted) {
        return a(googleApiClient, muted, null);
    }

    public j a(final e googleApiClient, final boolean muted, final JSONObject customData) {
        return googleApiClient.b(new y() {
            @Override
            protected void a(b client) {
                a((fm) client);
            }

            protected void a(fm result) {
                synchronized (s.this.i) {
                    s.this.k.a(googleApiClient);
                    try {
                        s.this.j.a(this.g, muted, customData);
                    } catch (IllegalStateException e) {
                        a(a(new Status(1)));
                    } catch (IOException e) {
                        a(a(new Status(1)));
                    } finally {
                        s.this.k.a(null);
                    }
                }
            }
        });
    }

    @Override
    public void a(CastDevice castDevice, String namespace, String sessionId) {
        // Passes only the third string argument to j.a(String); the device and namespace arguments
        // are not used.
        this.j.a(sessionId);
    }

    public void a(u listener) {
        // Replaces any earlier listener; null stops the calls from g().
        this.l = listener;
    }

    public void a(v listener) {
        // Replaces any earlier listener; null stops the calls from f().
        this.m = listener;
    }

    public long b() {
        long duration;
        synchronized (this.i) {
            // Reads j.g() under lock i, in the same way as a().
            duration = this.j.g();
        }
        return duration;
    }

    public j b(e googleApiClient) {
        return b(googleApiClient, null);
    }

    public j b(final e googleApiClient, final JSONObject customData) {
        return googleApiClient.b(new y() {
            @Override
            protected void a(b client) {
                a((fm) client);
            }

            protected void a(fm result) {
                synchronized (s.this.i) {
                    s.this.k.a(googleApiClient);
                    try {
                        // Same flow as the other commands, using j.b with the callback and custom
                        // data.
                        s.this.j.b(this.g, customData);
                    } catch (IOException e) {
                        a(a(new Status(1)));
                    } finally {
                        s.this.k.a(null);
                    }
                }
            }
        });
    }

    public r c() {
        r mediaStatus;
        synchronized (this.i) {
            // Returns j.h() as read under lock i.
            mediaStatus = this.j.h();
        }
        return mediaStatus;
    }

    public j c(e googleApiClient) {
        return c(googleApiClient, null);
    }

    public j c(final e googleApiClient, final JSONObject customData) {
        return googleApiClient.b(new y() {
            @Override
            protected void a(b client) {
                a((fm) client);
            }

            protected void a(fm result) {
                synchronized (s.this.i) {
                    s.this.k.a(googleApiClient);
                    try {
                        s.this.j.c(this.g, customData);
                    } catch (IOException e) {
                        a(a(new Status(1)));
                    } finally {
                        s.this.k.a(null);
                    }
                }
            }
        });
    }

    public n d() {
        n mediaInfo;
        synchronized (this.i) {
            // Returns j.i() as read under lock i.
            mediaInfo = this.j.i();
        }
        return mediaInfo;
    }

    /**
     * This command has no custom-data form; j.a receives only the callback.
     */
    public j d(final e googleApiClient) {
        return googleApiClient.b(new y() {
            @Override
            protected void a(b client) {
                a((fm) client);
            }

            protected void a(fm result) {
                synchronized (s.this.i) {
                    s.this.k.a(googleApiClient);
                    try {
                        s.this.j.a(this.g);
                    } catch (IOException e) {
                        a(a(new Status(1)));
                    } finally {
                        s.this.k.a(null);
                    }
                }
            }
        });
    }

    public String e() {
        // Returns j.c() directly.
        return this.j.c();
    }
}
