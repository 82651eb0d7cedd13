package com.cyriria.mutil;

import c3.a0_2;
import c3.a1_2;
import c3.b0_2;
import c3.b1_2;
import c3.c0_2;
import c3.d0_2;
import c3.e0_2;
import c3.f0_2;
import c3.g0_2;
import c3.h0_2;
import c3.i0_2;
import c3.j0_2;
import c3.k0_2;
import c3.l0_2;
import c3.m0_2;
import c3.m_2;
import c3.n0_2;
import c3.n_2;
import c3.o0_2;
import c3.o_2;
import c3.p0_2;
import c3.p_2;
import c3.q0_2;
import c3.q_2;
import c3.r0_2;
import c3.r_2;
import c3.s0_2;
import c3.s_2;
import c3.t0_2;
import c3.t_2;
import c3.u0_2;
import c3.u_2;
import c3.v0_2;
import c3.v_2;
import c3.w0_2;
import c3.w_2;
import c3.x0_2;
import c3.x_2;
import c3.y0_2;
import c3.y_2;
import c3.z0_2;
import c3.z_2;

import dagger.hilt.internal.aggregatedroot.codegen._com_cyriria_mutil_MJApp;
import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

/**
 * Hilt 组件树依赖
 */
@ComponentTreeDeps(
    rootDeps = {_com_cyriria_mutil_MJApp.class},
    defineComponentDeps = {
        w2.d_2.class,
        w2.j_2.class,
        w2.k_2.class,
        w2.a_2.class,
        w2.i_2.class,
        w2.c.class,
        w2.h_2.class,
        w2.g_2.class,
        w2.e_2.class,
        w2.b_2.class,
        w2.f_2.class,
        w2.n_2.class,
        w2.l_2.class,
        w2.m_2.class,
        w2.o_2.class
    },
    aggregatedDeps = {
        c3.a_2.class,
        c3.b_2.class,
        c3.c.class,
        c3.d_2.class,
        c3.e_2.class,
        c3.f_2.class,
        c3.g_2.class,
        c3.h_2.class,
        c3.i_2.class,
        c3.j_2.class,
        c3.k_2.class,
        c3.l_2.class,
        m_2.class,
        n_2.class,
        o_2.class,
        p_2.class,
        q_2.class,
        r_2.class,
        s_2.class,
        t_2.class,
        u_2.class,
        v_2.class,
        w_2.class,
        x_2.class,
        y_2.class,
        z_2.class,
        a0_2.class,
        b0_2.class,
        c0_2.class,
        d0_2.class,
        e0_2.class,
        f0_2.class,
        g0_2.class,
        h0_2.class,
        i0_2.class,
        j0_2.class,
        k0_2.class,
        l0_2.class,
        m0_2.class,
        n0_2.class,
        o0_2.class,
        p0_2.class,
        q0_2.class,
        r0_2.class,
        s0_2.class,
        t0_2.class,
        u0_2.class,
        v0_2.class,
        w0_2.class,
        x0_2.class,
        y0_2.class,
        z0_2.class,
        a1_2.class,
        b1_2.class
    })
public final class AppDependencyRoot {
}
